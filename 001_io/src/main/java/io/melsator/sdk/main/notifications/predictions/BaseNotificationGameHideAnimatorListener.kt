/*
 * Acts as the end listener of a hide animation: it makes the notification root transparent,
 * detaches it from its parent and only then runs the optional onEnd callback.
 */
package io.melsator.sdk.main.notifications.predictions

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import androidx.constraintlayout.widget.ConstraintLayout

internal class BaseNotificationGameHideAnimatorListener(
  private val view: MastersNotifications.BaseNotificationGameView,
  private val parent: ConstraintLayout,
  private val onEnd: (() -> Unit)?
) : AnimatorListenerAdapter() {

  override fun onAnimationEnd(animation: Animator, isReverse: Boolean) {
    view.binding.root.alpha = 0f
    parent.removeView(view.binding.root)
    onEnd?.invoke()
  }

}
