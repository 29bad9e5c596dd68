/*
 * A () -> Unit that applies visible() to the won-points layout; WinPointsAnimationAction passes it
 * as the onStart hook of the fade-in.
 */
package io.melsator.sdk.main.notifications.predictions

import io.melsator.common.extensions.visible
import io.melsator.sdk.databinding.SlrItemNotificationPredictionResultBinding

internal class ShowWonPointsAction(
    private val binding: SlrItemNotificationPredictionResultBinding
) : () -> Unit {
  override fun invoke() {
    binding.slWonPointsLL.visible()
  }
}
