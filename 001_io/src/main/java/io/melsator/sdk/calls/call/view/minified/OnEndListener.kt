/*
 * An animator listener that runs the given action only from onAnimationEnd and ignores start,
 * repeat and cancel.
 */
package io.melsator.sdk.calls.call.view.minified

import android.animation.Animator

private class OnEndListener(
    private val action: () -> Unit
) : Animator.AnimatorListener {

    override fun onAnimationRepeat(animator: Animator) = Unit
    /**
     * Android also calls this after a cancel, so the action runs for cancelled animations too.
     */
    override fun onAnimationEnd(animator: Animator) {
        action()
    }
    override fun onAnimationCancel(animator: Animator) = Unit
    override fun onAnimationStart(animator: Animator) = Unit
}
