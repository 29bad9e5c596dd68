/*
 * Callback handing the lower-third root's parent to resetParent; the cast throws unless that
 * parent is a ConstraintLayout.
 */
package io.melsator.sdk.main.notifications

import androidx.constraintlayout.widget.ConstraintLayout

internal class ResetLowerThirdParentAction(private val lowerThirdView: NotificationViewsProvider.NotificationPromotionLowerThirdView): () -> Unit {
	override fun invoke() {
		(lowerThirdView.binding.root.parent as ConstraintLayout).apply {
			lowerThirdView.resetParent(this)
		}
	}
}
