/*
 * Holds timing constants for call-view animations and two helpers: one builds an animator that
 * fades a view while sliding it by a margin, the other loads the active-speaker color. The
 * animator helper applies the starting alpha and margin at once, so the view is already in its
 * first frame before the returned set is started.
 */
package io.melsator.sdk.calls.call.view

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat
import io.melsator.common.extensions.resoleAttributeResId
import io.melsator.common.extensions.visible
import io.melsator.sdk.R

internal const val FADE_ANIM_DURATION = 500L

internal const val ANIM_DURATION = 300L
internal const val ANIM_DURATION_DELAY = 40L
internal const val AUTO_HIDE_DELAY = 5000L

internal const val RIPPLE_ANIM_DURATION = 1200L
internal const val RIPPLE_ANIM_DELAY = 400L

internal fun View.getAlphaSlideAnimator(
    isEnter: Boolean,
    animDuration: Long,
    distance: Int,
    from: Int = Gravity.BOTTOM,
): Animator {
    val startAlpha = if(isEnter) 0f else 1f
    val endAlpha = if(isEnter) 1f else 0f

    val constraintBottomAnimatorList = arrayListOf<Animator>()

    // Alpha is set before the view is made visible, so an entering view does not flash at full
    // opacity.
    this.alpha = startAlpha

    if(visibility != View.VISIBLE) visible()
    ValueAnimator.ofFloat(startAlpha, endAlpha).apply {
        addUpdateListener {
            alpha = it.animatedValue as Float

        }
        constraintBottomAnimatorList.add(this)
    }

    // Entering views start offset by distance and settle at 0, and exiting views go the other way;
    // with distance 100 on enter the margin animates 100 to 0.
    val startMargin = if(isEnter) distance else 0
    val endMargin = if(isEnter) 0 else distance

    (layoutParams as ViewGroup.MarginLayoutParams).apply {
        // Only BOTTOM (top margin) and END (start margin) move the view; any other gravity only
        // fades it. The cast throws unless the parent gives MarginLayoutParams, and reassigning
        // layoutParams makes the view lay out again.
        if(from == Gravity.BOTTOM) topMargin = startMargin
        if(from == Gravity.END) marginStart = startMargin
        layoutParams = this
    }

    ValueAnimator.ofInt(startMargin, endMargin).apply {
        addUpdateListener {
            (layoutParams as ViewGroup.MarginLayoutParams).apply {
                if(from == Gravity.BOTTOM)
                    topMargin = it.animatedValue as Int
                if(from == Gravity.END)
                    marginStart = it.animatedValue as Int
                layoutParams = this
            }
        }
        constraintBottomAnimatorList.add(this)
    }

    val animator = AnimatorSet().apply {
        playTogether(constraintBottomAnimatorList.toList())
        duration = animDuration
        interpolator = AccelerateDecelerateInterpolator()
    }
    return animator
}


/**
 * Passes the theme attribute and a bundled color resource to resoleAttributeResId and loads the
 * color whose id it returns.
 */
@ColorInt
internal fun Context.getActiveSpeakerColor(): Int =
    ContextCompat.getColor(
        this,
        resoleAttributeResId(
            R.attr.slrWatchPartyActiveSpeakerColor,
            R.color.slr_watch_party_active_speaker
        )
    )
