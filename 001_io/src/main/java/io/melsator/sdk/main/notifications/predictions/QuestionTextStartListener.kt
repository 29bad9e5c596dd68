/*
 * Holds two listeners for the question stage. QuestionTextStartListener, on start, shows the
 * question text and its title and grows the title to full size and opacity over
 * questionTextAnimationDuration. QuestionTextMarginStartListener is attached by
 * QuestionTextEndListener to the title's exit animator. When that animator starts, it runs a
 * second animator that moves the question text's top margin from its current value to toTopMargin,
 * so both views move together.
 */
package io.melsator.sdk.main.notifications.predictions

import android.animation.Animator
import android.animation.ValueAnimator
import android.view.ViewGroup
import io.melsator.common.extensions.visible
import io.melsator.sdk.databinding.SlrItemNotificationPredictionResultBinding

internal class QuestionTextStartListener(
    private val binding: SlrItemNotificationPredictionResultBinding,
    private val view: MastersNotifications.NotificationPredictionResultView,
) : Animator.AnimatorListener {
    override fun onAnimationEnd(animation: Animator) {

    }

    override fun onAnimationRepeat(animation: Animator) {

    }

    override fun onAnimationCancel(animation: Animator) {

    }

    override fun onAnimationStart(animation: Animator) {
        binding.slQuestionText.visible()
        binding.slQuestionTextTitle.visible()
        binding.slQuestionTextTitle.animate()
            .alpha(1f)
            .scaleX(1f)
            .scaleY(1f)
            .setDuration(view.questionTextAnimationDuration)
            .start()
    }

}

class QuestionTextMarginStartListener(
    private val binding: SlrItemNotificationPredictionResultBinding,
    private val toTopMargin: Int,
) : Animator.AnimatorListener {

    override fun onAnimationRepeat(animation: Animator) = Unit

    override fun onAnimationEnd(animation: Animator) = Unit

    override fun onAnimationCancel(animation: Animator) = Unit

    override fun onAnimationStart(animation: Animator) {
        // Falls back to 0 when the params carry no margins, so the animation still starts from a
        // known value.
        val topMargin = (binding.slQuestionText.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin ?: 0

        // No duration is set, so the ValueAnimator default applies rather than the title's
        // duration.
        ValueAnimator.ofInt(topMargin, toTopMargin).apply {
            addUpdateListener(QuestionTextTopMarginUpdateListener(binding, this))
            start()
        }
    }
}
