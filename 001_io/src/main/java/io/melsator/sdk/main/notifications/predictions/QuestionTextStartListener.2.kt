package io.melsator.sdk.main.notifications.predictions

import android.animation.Animator
import android.animation.ValueAnimator
import android.view.ViewGroup
import io.melsator.sdk.databinding.SlrItemNotificationPredictionResultBinding

/**
 * Starts a second margin animation from the current top margin when the animation it listens to
 * begins, so both run together.
 */
class QuestionTextStartListener(
    private val binding: SlrItemNotificationPredictionResultBinding,
    private val toTopMargin: Int,
) : Animator.AnimatorListener {

    override fun onAnimationRepeat(animation: Animator) = Unit

    override fun onAnimationEnd(animation: Animator) = Unit

    override fun onAnimationCancel(animation: Animator) = Unit

    override fun onAnimationStart(animation: Animator) {
        // Layout params that are not margin params count as a margin of zero, so the animation
        // still runs from 0 to toTopMargin.
        val topMargin = (binding.slQuestionText.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin ?: 0

        // No duration or interpolator is set, so the ValueAnimator defaults apply.
        ValueAnimator.ofInt(topMargin, toTopMargin).apply {
            addUpdateListener(QuestionTextTopMarginUpdate(binding, this))
            start()
        }
    }
}
