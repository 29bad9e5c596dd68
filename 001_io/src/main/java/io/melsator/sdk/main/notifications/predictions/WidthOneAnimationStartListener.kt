/*
 * Prepares the notification when its width animation starts: the view gets full height and zero
 * width and is shown, and the full round rect is shown at half of startAlpha.
 */
package io.melsator.sdk.main.notifications.predictions

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import io.melsator.common.extensions.visible

internal class WidthOneAnimationStartListener(
  private val view: MastersNotifications.BaseNotificationGameView,
  private val startAlpha: Float,
  private val fullHeight: Int
) : AnimatorListenerAdapter() {

  override fun onAnimationStart(animation: Animator) {
    view.slNotification?.let {
      val params =
        it.layoutParams.apply {
          height = fullHeight
          width = 0
        }
      // Reassigning layoutParams makes the view request a new layout; changing the existing object
      // alone would not.
      it.layoutParams = params
    }
    view.slNotification?.visible()
    view.slFullRoundRect?.visible()
    view.slFullRoundRect?.alpha = startAlpha / 2
  }

}
