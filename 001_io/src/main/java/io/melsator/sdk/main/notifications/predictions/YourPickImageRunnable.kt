/*
 * Sets the your-pick image to the given drawable and grows it to full scale over a third of
 * defaultDuration; if it is already at full scale, only the image changes.
 */
package io.melsator.sdk.main.notifications.predictions

import io.melsator.sdk.databinding.SlrItemNotificationPredictionResultBinding

internal class YourPickImageRunnable(
    private val binding: SlrItemNotificationPredictionResultBinding,
    private val resId: Int,
    private val view: MastersNotifications.NotificationPredictionResultView,
) : Runnable {
    override fun run() {
        binding.slYourPickIV.setImageResource(resId)
        binding.slYourPickIV.animate()
            .setDuration(view.defaultDuration / 3)
            .scaleX(1f)
            .scaleY(1f)
            .start()
    }
}
