/*
 * A no-argument callback that only makes the intro text visible; it sets no alpha itself, so any
 * fade must come from the caller.
 */
package io.melsator.sdk.main.notifications.predictions

import io.melsator.common.extensions.visible
import io.melsator.sdk.databinding.SlrItemNotificationPredictionResultBinding

internal class IntroAlphaAnimation(
    private val binding: SlrItemNotificationPredictionResultBinding,
) : Function0<Unit> {
    override fun invoke() {
        binding.slIntroText.visible()
    }
}
