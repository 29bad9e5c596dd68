/*
 * The same () -> Unit wrapper shape, here applying gone() to the won-points layout so any callback
 * slot can run it.
 */
package io.melsator.sdk.main.notifications.predictions

import io.melsator.common.extensions.gone
import io.melsator.sdk.databinding.SlrItemNotificationPredictionResultBinding

internal class GoneWonPointsAction(private val binding: SlrItemNotificationPredictionResultBinding) : () -> Unit {
  override fun invoke() {
    binding.slWonPointsLL.gone()
  }
}
