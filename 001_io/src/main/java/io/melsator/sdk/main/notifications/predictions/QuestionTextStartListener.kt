package io.melsator.sdk.main.notifications.predictions

import android.animation.Animator
import io.melsator.common.extensions.visible
import io.melsator.sdk.databinding.SlrItemNotificationPredictionResultBinding

class QuestionTextStartListener(
    private val binding: SlrItemNotificationPredictionResultBinding,
    private val view: MastersNotifications.NotificationPredictionResultView,
) : Animator.AnimatorListener {
    override fun onAnimationEnd(animation: Animator) {

    }

    override fun onAnimationRepeat(animation: Animator) {

    }

    override fun onAnimationCancel(animation: Animator) {

    }

    /**
     * Makes both the question text and its title visible, then animates only the title to full
     * opacity and scale over the question text duration.
     */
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
