/*
 * Shows a one-off promo bubble below the watch party return view and removes it when the user taps
 * it or when the host hides it. showTooltip marks the tooltip visible at once, then waits 500 ms
 * in a coroutine on the return view's uiScope before it inflates, constrains and attaches the
 * bubble. hideTooltip cancels that coroutine, so a hide that comes during the delay stops the
 * bubble from appearing. The job, the attached bubble and the visibility flag are the state shared
 * between the two calls.
 */
package io.melsator.sdk.main.tooltips

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.constraintlayout.widget.ConstraintLayout

import io.melsator.common.extensions.dp
import io.melsator.common.extensions.uiScope
import io.melsator.common.session.PromoTooltipType
import io.melsator.common.views.tooltips.BubbleView
import io.melsator.common.views.tooltips.ViewTooltipHandler
import io.melsator.sdk.databinding.SlrWatchPartyMinimizedTooltipBinding

import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

internal class WatchPartyMinimizedTooltip(
    private val watchPartyReturnView: View
) : ViewTooltipHandler {

    override val type: PromoTooltipType = PromoTooltipType.WATCH_PARTY_RETURN_BUTTON

    private var _isTooltipVisible = false
    override fun isTooltipVisible() = _isTooltipVisible

    private var view: BubbleView? = null
    private var job: Job? = null

    override var onTooltipCompleted: (() -> Unit)? = null

    override fun showTooltip(parentView: ConstraintLayout) {
        // The flag is set before the delay, so repeated calls during the wait do not start a
        // second coroutine.
        if (!_isTooltipVisible) {
            _isTooltipVisible = true

            job?.cancel()
            // If the return view has no uiScope, no job is started and nothing is shown, even
            // though the flag stays true.
            job = watchPartyReturnView.uiScope?.launch {
                delay(500)

                val binding = SlrWatchPartyMinimizedTooltipBinding
                    .inflate(LayoutInflater.from(parentView.context))

                val v = binding.root.apply {
                    arrowHeight(18f.dp)
                    arrowWidth(20f.dp)
                    setTargetView(watchPartyReturnView)
                }.also { this@WatchPartyMinimizedTooltip.view = it }

                // The binding was inflated without a parent, so the root has no layout params
                // until addView gives it the parent's default ConstraintLayout params. The cast
                // below depends on this order.
                parentView.addView(binding.root)

                // Fixes the bubble at 336 dp wide, centres it horizontally in the parent and
                // places it 14 dp below the return view.
                val params = (v.layoutParams as ConstraintLayout.LayoutParams).apply {
                    width = 336f.dp
                    startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                    endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
                    topToBottom = watchPartyReturnView.id
                    topMargin = 14f.dp
                }
                v.elevation = 40f.dp.toFloat()
                v.layoutParams = params

                // Tapping either the OK button or the container reports completion and detaches
                // the bubble. Clearing the reference lets a later hideTooltip skip the removal.
                val listener = View.OnClickListener {
                    onTooltipCompleted?.invoke()
                    parentView.removeView(v)
                    view = null
                }
                binding.slOkBtn.setOnClickListener(listener)
                binding.slrContainerView.setOnClickListener(listener)
            }
        }
    }

    override fun hideTooltip(onAnimationEnd: (() -> Unit)?) {
        job?.cancel()

        if (!isTooltipVisible()) {
            onAnimationEnd?.invoke()
            return
        }

        // The bubble may not exist yet if the delay was cancelled, or it may already be gone after
        // a tap.
        view?.let {
            (it.parent as ViewGroup).removeView(it)
        }
        view = null

        _isTooltipVisible = false

        onAnimationEnd?.invoke()
    }
}
