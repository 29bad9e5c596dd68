/*
 * Adapts a plain callback to an Animator listener; only the end event is overridden, so start and
 * repeat events do nothing.
 */
package io.melsator.sdk.twitter

import android.animation.Animator
import android.animation.AnimatorListenerAdapter

/**
 * Runs onAnimationEnd once the popup's open or close animation has ended.
 */
internal class TwitterPopupAnimatorListener(
    private val onAnimationEnd: () -> Unit
) : AnimatorListenerAdapter() {

    override fun onAnimationEnd(animation: Animator) {
        onAnimationEnd()
    }
}
