/*
 * Runs the removal callback when a view Animation ends, discarding its Boolean result; start and
 * repeat do nothing.
 */
package io.melsator.sdk.main.notifications

import android.view.animation.Animation

class HideAllAnimationListener(
    val removeNotification: () -> Boolean
) : Animation.AnimationListener {
    override fun onAnimationStart(animation: Animation?) {
    }

    override fun onAnimationEnd(animation: Animation?) {
        removeNotification.invoke()
    }

    override fun onAnimationRepeat(animation: Animation?) {
    }
}
