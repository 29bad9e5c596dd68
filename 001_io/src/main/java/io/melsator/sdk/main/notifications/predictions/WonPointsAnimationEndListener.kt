/*
 * Finishes the points counter: when it ends, the text shows the exact view.points and a sparkles
 * animation tinted with textColor is shown and played; the other callbacks do nothing.
 */
package io.melsator.sdk.main.notifications.predictions

import android.animation.Animator
import com.airbnb.lottie.LottieProperty
import com.airbnb.lottie.model.KeyPath
import io.melsator.common.extensions.visible
import io.melsator.sdk.databinding.SlrItemNotificationPredictionResultBinding

internal class WonPointsAnimationEndListener(
  private val binding: SlrItemNotificationPredictionResultBinding,
  private val view: MastersNotifications.NotificationPredictionResultView,
  private val textColor: Int
) : Animator.AnimatorListener {

  override fun onAnimationStart(animation: Animator) {}

  override fun onAnimationEnd(animation: Animator) {
    // Sets the exact total, since the counter's update listener only writes multiples of three.
    binding.slYouWonPoints.text = "${view.points}"
    binding.slSparklesLottie.apply {
      addValueCallback(
        KeyPath("**"),
        LottieProperty.COLOR_FILTER,
        TextColorFilterCallback(textColor)
      )
      visible()
      playAnimation()
    }
  }

  override fun onAnimationCancel(animation: Animator) {}

  override fun onAnimationRepeat(animation: Animator) {}

}
