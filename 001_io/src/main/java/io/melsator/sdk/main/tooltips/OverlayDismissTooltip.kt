/*
 * Shows a dismiss tooltip in a bubble below the overlay's swipe area, in portrait orientation
 * only. showTooltip builds a BubbleView around the inflated content and attaches enter and exit
 * animations that start and pause a Lottie animation. It then positions the bubble once it is
 * shown. Visibility is tracked by a flag rather than by the view, and hideTooltip uses that flag
 * to choose between closing the bubble and just running the callback.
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
import io.melsator.common.views.tooltips.runEnterAnimation
import io.melsator.common.views.tooltips.runExitAnimation
import io.melsator.sdk.databinding.SlrOverlayDismissTooltipBinding

class OverlayDismissTooltip(
    private val overlayView: ConstraintLayout
) : ViewTooltipHandler {
    override val type: PromoTooltipType = PromoTooltipType.OVERLAY_DISMISS
    override var onTooltipCompleted: (() -> Unit)? = null

    private var bubbleView: BubbleView? = null
    /**
     * Set before the bubble is built and cleared before close is called, so repeated show or hide
     * calls are ignored while one is already in effect.
     */
    private var _isTooltipVisible = false

    var getSwipePlaceHolderHeight: (() -> Int)? = null

    private fun buildTooltipAnimation(tooltipBinding: SlrOverlayDismissTooltipBinding): BubbleView.Animation {
        return object : BubbleView.Animation {
            override fun animateEnter(view: BubbleView) {
                view.runEnterAnimation {
                    tooltipBinding.slrLottieView.playAnimation()
                }

                // Both the OK button and a tap anywhere on the content only invoke
                // onTooltipCompleted; nothing in this class closes the bubble in response.
                tooltipBinding.slrOkBtn.setOnClickListener { onTooltipCompleted?.invoke() }
                tooltipBinding.root.setOnClickListener { onTooltipCompleted?.invoke() }
            }

            override fun animateExit(view: BubbleView, animatorListener: Animator.AnimatorListener) {
                // The Lottie animation is paused first so it stops playing while the bubble's exit
                // animation runs.
                tooltipBinding.slrLottieView.pauseAnimation()
                view.runExitAnimation(animatorListener)
            }
        }
    }

    override fun isTooltipVisible(): Boolean = _isTooltipVisible

    override fun showTooltip(parentView: ConstraintLayout) {
        // In landscape the call returns before setting the flag, so nothing is shown and
        // isTooltipVisible stays false.
        if (!parentView.context.isScreenPortrait() || isTooltipVisible()) return
        _isTooltipVisible = true

        val context = overlayView.context
        val bubbleView = BubbleView(context)
        val tooltipBinding = SlrOverlayDismissTooltipBinding.inflate(LayoutInflater.from(context))

        bubbleView.applyStyles()
        bubbleView.customView(tooltipBinding.root)
        bubbleView.tooltipAnimation(buildTooltipAnimation(tooltipBinding))
        bubbleView.position(BubbleView.Position.BOTTOM)
        bubbleView.show(parentView, overlayView) {
            val view = this
            val layoutParams = view.layoutParams as ConstraintLayout.LayoutParams
            val swipeHeight = getSwipePlaceHolderHeight?.invoke() ?: 0
            // With a swipe height of 120 px and 15f.dp equal to 30 px at density 2, the top margin
            // becomes 150 px.
            layoutParams.topMargin = swipeHeight + 15f.dp
            // The top, start and end are all constrained to overlayView's id, so the bubble is
            // centred horizontally within the overlay and offset from its top by the margin.
            layoutParams.topToTop = overlayView.id
            layoutParams.startToStart = overlayView.id
            layoutParams.endToEnd = overlayView.id

            view.elevation = 4f.dp.toFloat()
            view.postInvalidate()
            view.requestLayout()
        }
        this.bubbleView = bubbleView
    }

    override fun hideTooltip(onAnimationEnd: (() -> Unit)?) {
        // If nothing is showing, the caller's callback still runs right away, so waiting code is
        // not left hanging.
        if (!isTooltipVisible()) {
            onAnimationEnd?.invoke()
            return
        }
        _isTooltipVisible = false
        bubbleView?.close(onAnimationEnd)
    }
}
