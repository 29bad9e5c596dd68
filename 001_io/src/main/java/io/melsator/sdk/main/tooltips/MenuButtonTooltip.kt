/*
 * Shows a bubble tooltip to the left of the menu button while a ripple pulses behind the button.
 * The tooltip closes when a touch is released on the button or when the bubble is tapped, and both
 * paths also call onTooltipCompleted. showTooltip sets the visible flag, attaches the touch
 * listener, builds the bubble with a slide-and-fade animation and pins it to the button's start
 * edge, then starts the ripple. hideTooltip clears the flag, stops and hides the ripple, and
 * closes the bubble. A second showTooltip while shown does nothing, and hideTooltip while hidden
 * only runs its callback.
 */
package io.melsator.sdk.main.tooltips

import android.animation.Animator
import android.graphics.Color
import android.graphics.Paint
import android.view.MotionEvent
import android.view.View
import android.view.animation.DecelerateInterpolator

import androidx.constraintlayout.widget.ConstraintLayout

import io.melsator.common.extensions.dp
import io.melsator.common.extensions.invisible
import io.melsator.common.extensions.visible
import io.melsator.common.session.PromoTooltipType
import io.melsator.common.views.SLRMenuButton
import io.melsator.common.views.SLRRippleView
import io.melsator.common.views.tooltips.BubbleView
import io.melsator.common.views.tooltips.ViewTooltipHandler
import io.melsator.common.views.tooltips.applyStyles
import io.melsator.sdk.R

internal class MenuButtonTooltip(
    internal val view: SLRMenuButton,
    private val rippleView: SLRRippleView
) : ViewTooltipHandler {

    override val type = PromoTooltipType.MAIN_MENU
    override var onTooltipCompleted: (() -> Unit)? = null

    private var _isTooltipVisible = false

    private var bubbleView: BubbleView? = null

    /**
     * Returns false so the button still gets its normal touch handling. On ACTION_UP the listener
     * removes itself, so later touches cannot start another dismissal.
     */
    private val touchListener = View.OnTouchListener { v, event ->
        if (event?.action == MotionEvent.ACTION_UP) {
            v.setOnTouchListener(null)
            hideTooltip(onAnimationEnd = onTooltipCompleted)
            onTooltipCompleted?.invoke()
        }
        false
    }

    private fun buildTooltipAnimation(): BubbleView.Animation {
        return object : BubbleView.Animation {

            /**
             * Both directions use this 24dp offset. Entering starts 24dp to the right and slides
             * back, and exiting slides 24dp to the right while fading out.
             */
            val translationXValue = 24f.dp.toFloat()

            override fun animateEnter(view: BubbleView) {
                // Captures the translation the bubble already has, so the enter slide ends at that
                // offset rather than at 0.
                val translationX = view.translationX
                view.alpha = 0f
                view.translationX = translationX + translationXValue
                view
                    .animate()
                    .translationX(translationX)
                    .alpha(1f)
                    .setInterpolator(DecelerateInterpolator())
                    .setDuration(1_000)
                    .start()
            }

            /**
             * The start delay is set to 0 explicitly because a view's ViewPropertyAnimator keeps
             * its settings between runs. The listener lets close learn when the fade-out ends.
             */
            override fun animateExit(view: BubbleView, animatorListener: Animator.AnimatorListener) {
                view
                    .animate()
                    .translationX(view.translationX + translationXValue)
                    .alpha(0f)
                    .setStartDelay(0)
                    .setDuration(400)
                    .setListener(animatorListener)
                    .start()
            }
        }
    }

    override fun isTooltipVisible(): Boolean = _isTooltipVisible

    override fun showTooltip(parentView: ConstraintLayout) {
        if (isTooltipVisible()) return

        view.setOnTouchListener(touchListener)

        _isTooltipVisible = true
        val context = view.context

        val paint = Paint(Paint.ANTI_ALIAS_FLAG)
        paint.color = Color.TRANSPARENT


        val bubble = BubbleView(context).apply {
            applyStyles()
            customView(MenuButtonViewTooltipContentView(view.context))
            tooltipAnimation(buildTooltipAnimation())
            position(BubbleView.Position.LEFT)
            setOnClickListener {
                hideTooltip()
                onTooltipCompleted?.invoke()
            }
        }
        bubbleView = bubble

        // The block places the bubble's end at the button's start with a dimension-based gap.
        // Tying top and bottom to the button centres the bubble vertically against it.
        bubble.show(
            viewGroup = parentView,
            targetView = view
        ) {
            val layoutParams = this.layoutParams as ConstraintLayout.LayoutParams
            layoutParams.marginEnd = context.resources.getDimensionPixelSize(R.dimen.slr_view_tooltip_distance_between_view)
            layoutParams.endToStart = view.id
            layoutParams.topToTop = view.id
            layoutParams.bottomToBottom = view.id

            postInvalidate()
            requestLayout()
        }

        // The ripple is made visible at once, but repeating only starts after a 500 ms delay.
        rippleView.visible()
        rippleView.postDelayed({
            rippleView.repeatRipple()
        }, 500)
    }

    override fun hideTooltip(onAnimationEnd: (() -> Unit)?) {
        // When nothing is shown, the callback still runs right away, so a caller waiting for the
        // close can go on.
        if (!isTooltipVisible()) {
            onAnimationEnd?.invoke()
            return
        }

        _isTooltipVisible = false

        rippleView.stopRipple()
        rippleView.invisible()

        bubbleView?.close(onAnimationEnd = onAnimationEnd)
    }

}
