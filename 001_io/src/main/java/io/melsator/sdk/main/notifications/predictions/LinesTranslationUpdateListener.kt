/*
 * Copies each frame's animated Float into the lines view's horizontal translation; the cast throws
 * if attached to an int animator, and QuestionTextPickEndListener feeds it a large negative dp
 * offset running to 0.
 */
package io.melsator.sdk.main.notifications.predictions

import android.animation.ValueAnimator
import io.melsator.sdk.databinding.SlrItemNotificationPredictionResultBinding

internal class LinesTranslationUpdateListener(
    private val binding: SlrItemNotificationPredictionResultBinding,
) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        binding.slLinesV.translationX = animation.animatedValue as Float
    }
}
