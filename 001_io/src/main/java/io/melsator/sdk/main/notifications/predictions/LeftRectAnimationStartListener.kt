/*
 * On animation start, moves the left side view left by leftSideShift pixels before making it
 * visible; for example, a shift of 40 gives translationX -40f.
 */
package io.melsator.sdk.main.notifications.predictions

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import io.melsator.common.extensions.visible

internal class LeftRectAnimationStartListener(
  private val view: MastersNotifications.BaseNotificationGameView,
  private val leftSideShift: Int
) : AnimatorListenerAdapter() {

  override fun onAnimationStart(animation: Animator) {
    view.slLeftSide?.translationX = -1f * leftSideShift
    view.slLeftSide?.visible()
  }

}
