/*
 * A () -> Unit that detaches the result binding's root from the parent and then runs the optional
 * onEnd, so the callback sees the view already removed.
 */
package io.melsator.sdk.main.notifications.predictions

import androidx.constraintlayout.widget.ConstraintLayout
import io.melsator.sdk.databinding.SlrItemNotificationPredictionResultBinding

internal class RemoveResultViewAction(
    private val parent: ConstraintLayout,
    private val binding: SlrItemNotificationPredictionResultBinding,
    private val onEnd: (() -> Unit)?
) : () -> Unit {
  override fun invoke() {
    parent.removeView(binding.root)
    onEnd?.invoke()
  }
}
