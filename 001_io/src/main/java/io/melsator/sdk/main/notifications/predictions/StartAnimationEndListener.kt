/*
 * Forwards the animation's end to the optional onEnd callback; with a null callback the end event
 * does nothing.
 */
package io.melsator.sdk.main.notifications.predictions

import android.animation.Animator
import android.animation.AnimatorListenerAdapter

internal class StartAnimationEndListener(
  private val onEnd: (() -> Unit)?
) : AnimatorListenerAdapter() {

  override fun onAnimationEnd(animation: Animator, isReverse: Boolean) {
    onEnd?.invoke()
  }

}
