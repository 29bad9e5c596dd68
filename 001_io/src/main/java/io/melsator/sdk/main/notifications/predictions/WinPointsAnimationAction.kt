/*
 * Runs the won-points reveal: the points layout fades in and scales up from 0.6 while a counter
 * climbs from 0 to view.points, all three with view.defaultDuration and started together.
 */
package io.melsator.sdk.main.notifications.predictions

import android.animation.ValueAnimator
import io.melsator.common.extensions.alphaAnimation
import io.melsator.common.extensions.animateTogether
import io.melsator.common.extensions.scaleAnimation
import io.melsator.sdk.databinding.SlrItemNotificationPredictionResultBinding

internal class WinPointsAnimationAction(
    private val binding: SlrItemNotificationPredictionResultBinding,
    private val view: MastersNotifications.NotificationPredictionResultView,
    private val textColor: Int
) : () -> Unit {

  override fun invoke() {
    val appearAnimator =
      binding.slWonPointsLL.alphaAnimation(
        0f,
        1f,
        duration = view.defaultDuration,
        onStart = ShowWonPointsAction(binding)
      )
    val scaleAnimator =
      binding.slWonPointsLL.scaleAnimation(0.6f, 1f, duration = view.defaultDuration)
    // For example, with 10 points the text may read 0, 3, 6, 9; WonPointsAnimationEndListener then
    // writes the exact 10 once counting ends.
    val pointsAnimator = ValueAnimator.ofInt(0, view.points).apply {
      duration = view.defaultDuration
      addUpdateListener { animation ->
        // the counter text is refreshed only on every third value
        if (animation.animatedValue as Int % 3 == 0) {
          binding.slYouWonPoints.text = "${animation.animatedValue}"
        }
      }
      addListener(
        WonPointsAnimationEndListener(
          binding,
          view,
          textColor
        )
      )
    }
    animateTogether(appearAnimator, scaleAnimator, pointsAnimator).start()
  }

}
