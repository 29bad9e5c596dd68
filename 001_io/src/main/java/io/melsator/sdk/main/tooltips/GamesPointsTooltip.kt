/*
 * Shows a games-points tooltip bubble beside a MelsaTorGamesPointsView and removes it with an exit
 * animation. showTooltip builds a BubbleView from an inflated layout. It picks a side from screen
 * orientation and the anchor's isStartSide, and constrains the bubble to the anchor inside the
 * parent ConstraintLayout. hideTooltip closes the stored bubble. A private visibility flag turns
 * repeated show or hide calls into no-ops. A tap on the OK button or on the tooltip body invokes
 * onTooltipCompleted.
 */
package io.melsator.sdk.main.tooltips

import android.animation.Animator
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import io.melsator.common.extensions.dp
import io.melsator.common.extensions.isScreenPortrait
import io.melsator.common.session.PromoTooltipType
import io.melsator.common.views.tooltips.BubbleView
import io.melsator.common.views.tooltips.ViewTooltipHandler
import io.melsator.common.views.tooltips.applyStyles
import io.melsator.common.views.tooltips.runExitAnimation
import io.melsator.sdk.databinding.SlrGamesPointsTooltipBinding
import io.melsator.sdk.games.leaderboard.MelsaTorGamesPointsView

internal class GamesPointsTooltip(
    private val view: MelsaTorGamesPointsView,
) : ViewTooltipHandler {

    override val type: PromoTooltipType = PromoTooltipType.GAMES_POINTS

    /**
     * Kept from showTooltip so hideTooltip can close that same bubble.
     */
    private var bubbleView: BubbleView? = null

    private var _isTooltipVisible = false
    override var onTooltipCompleted: (() -> Unit)? = null

    private fun buildTooltipAnimation(binding: SlrGamesPointsTooltipBinding) =
        object : BubbleView.Animation {
            override fun animateEnter(view: BubbleView) {
                // Handlers are attached only when the enter animation runs, so taps complete the
                // tooltip once the bubble is shown.
                binding.slOkBtn.setOnClickListener { onTooltipCompleted?.invoke() }
                binding.root.setOnClickListener { onTooltipCompleted?.invoke() }
            }

            override fun animateExit(
                view: BubbleView,
                animatorListener: Animator.AnimatorListener,
            ) {
                view.runExitAnimation(animatorListener)
            }
        }

    override fun isTooltipVisible(): Boolean {
        return _isTooltipVisible
    }

    override fun showTooltip(parentView: ConstraintLayout) {
        // Ignoring repeat calls while shown keeps at most one bubble per handler.
        if (isTooltipVisible()) {
            return
        }
        _isTooltipVisible = true
        val context = view.context
        val isPortraitMode = context.isScreenPortrait()
        val isStartSide = view.isStartSide
        val bubbleView = BubbleView(context)
        val binding = SlrGamesPointsTooltipBinding.inflate(LayoutInflater.from(context))
        bubbleView.applyStyles()
        bubbleView.customView(binding.root)
        bubbleView.tooltipAnimation(buildTooltipAnimation(binding))
        // In portrait the bubble sits below the anchor. In landscape it sits beside the anchor: to
        // the right for a start-side anchor, otherwise to the left.
        val position =
            if (isPortraitMode) BubbleView.Position.BOTTOM else if (isStartSide) BubbleView.Position.RIGHT else BubbleView.Position.LEFT
        bubbleView.position(position)
        bubbleView.show(parentView, view) {
            // The receiver here is the bubble, and its layout params must be ConstraintLayout
            // params or this cast throws.
            val params = layoutParams as ConstraintLayout.LayoutParams
            if (isPortraitMode) {
                params.topToBottom = view.id
                params.topMargin = 14f.dp
                if (isStartSide) {
                    // A -10dp margin lets the bubble overhang the anchor's aligned edge.
                    params.leftMargin = -10f.dp
                    params.startToStart = view.id
                } else {
                    params.rightMargin = -10f.dp
                    params.endToEnd = view.id
                }
            } else {
                params.topToTop = view.id
                // The bubble's top is aligned with the anchor's top, then raised by 15dp.
                params.topMargin = -15f.dp
                if (isStartSide) {
                    params.startToEnd = view.id
                    params.leftMargin = 8f.dp
                } else {
                    params.endToStart = view.id
                    params.rightMargin = 8f.dp
                }
            }
            elevation = 4f.dp.toFloat()
            // Redraw and relayout so the new constraints and elevation take effect.
            postInvalidate()
            requestLayout()
        }
        this.bubbleView = bubbleView
    }

    override fun hideTooltip(onAnimationEnd: (() -> Unit)?) {
        if (!isTooltipVisible()) {
            // When nothing is shown, the callback still runs at once, so callers can chain work
            // regardless of state.
            onAnimationEnd?.invoke()
            return
        }
        // The flag is cleared before close, so showTooltip can run again while the exit animation
        // is still playing.
        _isTooltipVisible = false
        bubbleView?.close(onAnimationEnd)
    }

}
