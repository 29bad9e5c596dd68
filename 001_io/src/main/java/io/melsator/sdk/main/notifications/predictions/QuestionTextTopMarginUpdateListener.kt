/*
 * Applies each animated Int to the question text's top margin and reassigns the layout params so
 * the view lays out again.
 */
package io.melsator.sdk.main.notifications.predictions

import android.animation.ValueAnimator
import android.view.ViewGroup
import io.melsator.sdk.databinding.SlrItemNotificationPredictionResultBinding

internal class QuestionTextTopMarginUpdateListener(
    private val binding: SlrItemNotificationPredictionResultBinding,
    private val animator: ValueAnimator,
) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        val params = binding.slQuestionText.layoutParams as ViewGroup.MarginLayoutParams
        // Reads the stored animator rather than the callback argument; from
        // QuestionTextMarginStartListener both are the same object.
        params.topMargin = animator.animatedValue as Int
        binding.slQuestionText.layoutParams = params
    }
}
