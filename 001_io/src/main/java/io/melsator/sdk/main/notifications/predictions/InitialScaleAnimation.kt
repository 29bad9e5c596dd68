/*
 * A no-argument callback that only makes the notification container visible; it sets no scale
 * itself and suits any place a Function0 action is expected.
 */
package io.melsator.sdk.main.notifications.predictions

import io.melsator.common.extensions.visible
import io.melsator.sdk.databinding.SlrItemNotificationPredictionResultBinding

internal class InitialScaleAnimation(
    private val binding: SlrItemNotificationPredictionResultBinding,
) : Function0<Unit> {
    override fun invoke() {
        binding.slNotification.visible()
    }
}
