/*
 * Turns a plain callback into an Animator listener that runs the callback only from the end event;
 * start, repeat and cancel do nothing.
 */
package io.melsator.sdk.main.notifications

import android.animation.Animator

class DoOnEndListener(private val doOnEnd: () -> Unit) : Animator.AnimatorListener {
    override fun onAnimationRepeat(animation: Animator) {
    }

    override fun onAnimationEnd(animation: Animator) {
        doOnEnd.invoke()
    }

    override fun onAnimationCancel(animation: Animator) {
    }

    override fun onAnimationStart(animation: Animator) {
    }
}
