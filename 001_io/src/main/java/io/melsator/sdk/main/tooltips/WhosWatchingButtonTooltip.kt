/*
 * Shows a promo bubble above the who's-watching button, 1500 ms after showTooltip is called. The
 * delay is a Runnable posted on the watched view. Calling showTooltip again before it runs cancels
 * the pending Runnable and starts the wait over. When the Runnable runs, it builds the BubbleView,
 * pins it above the button and wires the view's countChanged callback so the count text stays
 * current while the bubble is open. hideTooltip cancels any pending Runnable, detaches that
 * callback and closes the bubble through the exit animation, calling onAnimationEnd straight away
 * if nothing is shown.
 */
package io.melsator.sdk.main.tooltips

import android.animation.Animator
import android.view.LayoutInflater

import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout

import com.airbnb.lottie.LottieAnimationView
import com.google.android.material.button.MaterialButton

import io.melsator.common.extensions.dp
import io.melsator.common.session.PromoTooltipType
import io.melsator.common.views.tooltips.BubbleView
import io.melsator.common.views.tooltips.ViewTooltipHandler
import io.melsator.common.views.tooltips.applyStyles
import io.melsator.common.views.tooltips.runEnterAnimation
import io.melsator.common.views.tooltips.runExitAnimation
import io.melsator.common.views.whoswatchingview.WhosWatchingView
import io.melsator.sdk.R

internal class WhosWatchingButtonTooltip(
    internal val view: WhosWatchingView
) : ViewTooltipHandler {

    override val type: PromoTooltipType = PromoTooltipType.WHOS_WATCHING

    /**
     * Written only from inside this class; set once the delayed Runnable has built the bubble.
     */
    internal var bubbleView: BubbleView? = null
    private set

    private var _isTooltipVisible = false
    override fun isTooltipVisible() = _isTooltipVisible

    override var onTooltipCompleted: (() -> Unit)? = null

    private var showToolTipRunnable: ShowToolTipRunnable? = null

    /**
     * The visibility flag is set only when the Runnable runs, so every call made during the delay
     * reschedules the show and restarts the 1500 ms wait.
     */
    override fun showTooltip(parentView: ConstraintLayout) {
        if (!isTooltipVisible()) {
            showToolTipRunnable?.let { view.removeCallbacks(it) }
            view.postDelayed(
                ShowToolTipRunnable(parentView).also { showToolTipRunnable = it },
                1500
            )
        }
    }

    override fun hideTooltip(onAnimationEnd: (() -> Unit)?) {
        showToolTipRunnable?.let { view.removeCallbacks(it) }
        if (!isTooltipVisible()) {
            onAnimationEnd?.invoke()
            return
        }
        _isTooltipVisible = false

        // Detached so that count updates no longer reach a bubble that is closing.
        view.countChanged = null

        bubbleView?.close(onAnimationEnd)
    }

    private fun setBubbleView(parentView: ConstraintLayout) {
        _isTooltipVisible = true

        val ctx = view.context
        bubbleView = BubbleView(ctx).apply {
            applyStyles()
            val customView = LayoutInflater.from(ctx)
                .inflate(R.layout.slr_whos_watching_tooltip, null)
            // The bubble's content is 300 dp wide, or the screen width in pixels when the screen
            // is narrower.
            customView(customView, 300f.dp.coerceAtMost(ctx.resources.displayMetrics.widthPixels))
            tooltipAnimation(buildTooltipAnimation())
            position(BubbleView.Position.TOP)
            setOnClickListener {
                onTooltipCompleted?.invoke()
            }
        }

        bubbleView?.show(parentView, view) {
            val layoutParams = this.layoutParams as ConstraintLayout.LayoutParams
            // The bottom margin adds the gap to the view, the button height and the button's own
            // bottom margin. Combined with bottomToBottom on the watched view, this places the
            // bubble above the button.
            layoutParams.bottomMargin =
                ctx.resources.getDimensionPixelSize(R.dimen.slr_view_tooltip_distance_between_view)  +
                ctx.resources.getDimensionPixelSize(R.dimen.slr_whos_watching_btn_height) +
                ctx.resources.getDimensionPixelSize(R.dimen.slr_whos_watching_btn_bottom_margin)
            layoutParams.bottomToBottom = view.id

            postInvalidate()
            requestLayout()
        }

        // Keeps the count label in step with live changes after the bubble is shown. The enter
        // animation sets the starting value.
        view.countChanged = { count ->
            bubbleView?.updateCustomView {
                findViewById<AppCompatTextView>(R.id.slrCountView)?.text = count.toString()
            }
        }
    }

    private fun buildTooltipAnimation(): BubbleView.Animation {
        return object : BubbleView.Animation {
            override fun animateEnter(view: BubbleView) {
                // Points the arrow at the horizontal centre of the indicator view. For example,
                // left 40 px and width 24 px gives 52 px.
                bubbleView?.setTargetXView(this@WhosWatchingButtonTooltip.view.indicatorView.run {
                    left + (width / 2)
                })

                val lottieView = view.findViewById<LottieAnimationView>(R.id.slrLottieView)
                val btn = view.findViewById<MaterialButton>(R.id.slrGotItBtn)
                view.findViewById<AppCompatTextView>(R.id.slrCountView).text = this@WhosWatchingButtonTooltip.view.count.toString()

                // The Lottie animation only starts once the bubble's enter animation has finished.
                view.runEnterAnimation {
                    lottieView.playAnimation()
                }

                btn.setOnClickListener {
                    onTooltipCompleted?.invoke()
                }
            }

            override fun animateExit(
                view: BubbleView,
                animatorListener: Animator.AnimatorListener
            ) {
                // The Lottie animation is paused before the exit animation runs. The listener
                // passed in is what reports the end of the close.
                view.findViewById<LottieAnimationView>(R.id.slrLottieView).pauseAnimation()
                view.runExitAnimation(animatorListener)
            }
        }
    }

    /**
     * Inner class so it can reach setBubbleView. Its instance is kept so it can be removed from
     * the view's queue.
     */
    inner class ShowToolTipRunnable(private val parentView: ConstraintLayout) : Runnable {
        override fun run() {
            setBubbleView(parentView)
        }
    }
}
