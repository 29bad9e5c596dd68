/*
 * Runs the hide side of a promotion animation: the title and description animate out as it starts,
 * and the whole item goes invisible once it ends.
 */
package io.melsator.sdk.main.notifications

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import io.melsator.common.extensions.invisible
import io.melsator.common.extensions.showAnimate
import io.melsator.sdk.databinding.SlrItemNotificationPromotionBinding

internal class PromotionHideAnimatorListener(
	private val binding: SlrItemNotificationPromotionBinding,
	private val onEnd: (() -> Unit)?
) : AnimatorListenerAdapter()
{
	override fun onAnimationStart(animation: Animator)
	{
		binding.slTitle.showAnimate(false)
		binding.slDescription.showAnimate(false)
	}

	override fun onAnimationEnd(animation: Animator)
	{
		binding.root.invisible()

		// onEnd may be null and runs only after the root is hidden.
		onEnd?.invoke()
	}
}
