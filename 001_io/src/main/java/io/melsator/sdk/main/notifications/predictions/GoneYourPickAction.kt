/*
 * A () -> Unit that applies gone() to the your-pick layout, for passing wherever a no-argument
 * callback is expected.
 */
package io.melsator.sdk.main.notifications.predictions

import io.melsator.common.extensions.gone
import io.melsator.sdk.databinding.SlrItemNotificationPredictionResultBinding

internal class GoneYourPickAction(private val binding: SlrItemNotificationPredictionResultBinding) : () -> Unit {
  override fun invoke() {
    binding.slYourPickLL.gone()
  }
}
