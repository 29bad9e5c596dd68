/*
 * Hands the notification's look from the full round rect to its own background: on start the rect
 * takes the notification's current width and is freed from the parent-start constraint, and on end
 * it is hidden and reset.
 */
package io.melsator.sdk.main.notifications.predictions

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.graphics.drawable.Drawable
import androidx.constraintlayout.widget.ConstraintLayout
import io.melsator.common.extensions.gone

internal class WidthTwoAnimationListener(
  private val view: MastersNotifications.BaseNotificationGameView,
  private val notificationBackground: Drawable
) : AnimatorListenerAdapter() {

  override fun onAnimationStart(animation: Animator) {
    view.slFullRoundRect?.let {
      // The cast requires the rect to sit in a ConstraintLayout; any other params type would throw
      // ClassCastException.
      val layoutParams = it.layoutParams as ConstraintLayout.LayoutParams
      layoutParams.apply {
        width = view.slNotification?.width ?: 0
        startToStart = ConstraintLayout.LayoutParams.UNSET
      }
      it.layoutParams = layoutParams
    }
    view.slNotification?.background = notificationBackground
  }

  override fun onAnimationEnd(animation: Animator, isReverse: Boolean) {
    view.slFullRoundRect?.gone()
    view.slFullRoundRect?.let {
      val layoutParams = it.layoutParams as ConstraintLayout.LayoutParams
      // Restores MATCH_PARENT width and the start-to-parent constraint, so a later run begins from
      // the default layout again.
      layoutParams.apply {
        width = ConstraintLayout.LayoutParams.MATCH_PARENT
        startToStart = ConstraintLayout.LayoutParams.PARENT_ID
      }
      it.layoutParams = layoutParams
    }
  }

}
