/*
 * Runs the show side of a promotion animation: the item turns visible as it starts; after it ends,
 * the title and description animate in, portrait layouts are pinned to the parent's end, and onEnd
 * runs.
 */
package io.melsator.sdk.main.notifications

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import androidx.constraintlayout.widget.ConstraintLayout
import io.melsator.common.extensions.showAnimate
import io.melsator.common.extensions.visible
import io.melsator.sdk.databinding.SlrItemNotificationPromotionBinding

internal class PromotionShowAnimatorListener(
	private val binding: SlrItemNotificationPromotionBinding,
	private val promotionView: NotificationViewsProvider.NotificationPromotionView,
	private val onEnd: (() -> Unit)?
) : AnimatorListenerAdapter()
{
	override fun onAnimationStart(animation: Animator)
	{
		binding.root.visible()
	}

	override fun onAnimationEnd(animation: Animator)
	{
		binding.slTitle.showAnimate(true)
		binding.slDescription.showAnimate(true)

		if (promotionView.isPortrait)
		{
			// The cast needs the root to sit in a ConstraintLayout, and reassigning layoutParams
			// makes the changed constraint take effect.
			binding.root.layoutParams = (binding.root.layoutParams as ConstraintLayout.LayoutParams).apply {
				endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
			}
		}

		onEnd?.invoke()
	}
}
