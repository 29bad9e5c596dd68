/*
 * Applies each animated Int to the question title's top margin and reassigns the params to
 * relayout it; QuestionTextEndListener drives it from toTopMargin to the title's negative height.
 */
package io.melsator.sdk.main.notifications.predictions

import android.animation.ValueAnimator
import android.view.ViewGroup
import io.melsator.sdk.databinding.SlrItemNotificationPredictionResultBinding

internal class TitleTopMarginUpdateListener(
    private val binding: SlrItemNotificationPredictionResultBinding,
    private val animator: ValueAnimator,
) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        val params = binding.slQuestionTextTitle.layoutParams as ViewGroup.MarginLayoutParams
        params.topMargin = animator.animatedValue as Int
        binding.slQuestionTextTitle.layoutParams = params
    }
}
