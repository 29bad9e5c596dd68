/*
 * Fades the given view to fully transparent over 350 ms when the watched animation starts,
 * ignoring the other events.
 */
package io.melsator.sdk.main.notifications

import android.animation.Animator
import android.view.View

class DoOnStartListener(private val view: View) : Animator.AnimatorListener {
    override fun onAnimationRepeat(animation: Animator) {
    }

    override fun onAnimationEnd(animation: Animator) {
    }

    override fun onAnimationCancel(animation: Animator) {
    }

    override fun onAnimationStart(animation: Animator) {
        // This fade is a second animation on the view, running alongside the one that triggered
        // it.
        view.animate().alpha(0f).setDuration(350L).start()
    }
}
