/*
 * Shared BubbleView helpers. applyStyles sets the arrow size, padding, corner and themed colour
 * from dimensions and returns the view for chaining. runEnterAnimation scales and fades the bubble
 * in, and runExitAnimation fades it out, reporting through the listener it is given.
 */
package io.melsator.common.views.tooltips

import android.animation.Animator
import android.view.animation.OvershootInterpolator
import androidx.core.content.ContextCompat
import io.melsator.common.extensions.resoleAttributeResId
import io.melsator.sdk.R

const val ANIMATION_DURATION = 1000L

const val EXIT_ANIMATION_DURATION = 400L

internal fun BubbleView.applyStyles(): BubbleView {
    val margin = context.resources.getDimensionPixelSize(R.dimen.slr_view_tooltip_content_margin)
    val arrowHeight = context.resources.getDimensionPixelSize(R.dimen.slr_view_tooltip_arrow_height)
    val arrowWidth = context.resources.getDimensionPixelSize(R.dimen.slr_view_tooltip_arrow_width)
    val cornerRadius = context.resources.getDimensionPixelSize(R.dimen.slr_view_tooltip_corner_radius)

    arrowHeight(arrowHeight)
    arrowWidth(arrowWidth)
    padding(margin, margin, margin, margin)
    corner(cornerRadius)
    color(ContextCompat.getColor(
        context, context.resoleAttributeResId(
            R.attr.slrOverlayTooltipBackgroundColor,
            R.color.slr_primaryBlue
        )
    ))
    return this
}

/**
 * Starts from invisible, zero scale, whatever the current state is. An overshoot tension of 1.2
 * makes the scale pass 1 briefly before it settles over 1000 ms, and the end action runs only when
 * one is supplied.
 */
internal fun BubbleView.runEnterAnimation(withEndAction: (() -> Unit)? = null) {
    alpha = 0f
    scaleX = 0f
    scaleY = 0f

    animate().alpha(1f).scaleX(1f).scaleY(1f)
        .setInterpolator(OvershootInterpolator(1.2f))
        .setDuration(ANIMATION_DURATION)
        .withEndAction {
            if (withEndAction != null) {
                withEndAction()
            }
        }
        .start()
}

internal fun BubbleView.runExitAnimation(
    animatorListener: Animator.AnimatorListener
){
    // The start delay is reset to 0 so a delay left on the view's shared animator does not hold up
    // the 400 ms fade.
    animate()
        .alpha(0f)
        .setStartDelay(0L)
        .setDuration(EXIT_ANIMATION_DURATION)
        .setListener(animatorListener)
        .start()
}
