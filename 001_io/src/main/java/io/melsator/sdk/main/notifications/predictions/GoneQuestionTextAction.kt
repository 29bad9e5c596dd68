/*
 * Wraps the gone() call on the question text in a () -> Unit object, so it can be passed as an
 * animation hook.
 */
package io.melsator.sdk.main.notifications.predictions

import io.melsator.common.extensions.gone
import io.melsator.sdk.databinding.SlrItemNotificationPredictionResultBinding

internal class GoneQuestionTextAction(private val binding: SlrItemNotificationPredictionResultBinding) : () -> Unit {
  override fun invoke() {
    binding.slQuestionText.gone()
  }
}
