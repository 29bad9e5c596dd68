package io.melsator.sdk.main.notifications.predictions

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import io.melsator.sdk.databinding.SlrItemNotificationPredictionResultBinding

class QuestionTextEndListener(
    private val toTopMargin: Int,
    private val binding: SlrItemNotificationPredictionResultBinding,
    private val view: MastersNotifications.NotificationPredictionResultView,
    private val context: Context,
) : Animator.AnimatorListener {
    /**
     * Once the question text finishes, the title's top margin slides from toTopMargin to minus its
     * own height, moving it fully out above. This waits flagDuration first.
     */
    override fun onAnimationEnd(animation: Animator) {
        val animator = ValueAnimator.ofInt(toTopMargin, -binding.slQuestionTextTitle.height)
        animator.startDelay = view.flagDuration
        animator.duration = view.questionTextAnimationDuration
        animator.addListener(TopMarginStartListener(binding, toTopMargin))
        animator.addUpdateListener(TitleTopMarginUpdateListener(binding, animator))
        // The start and end listeners are both added; a cancel still reaches the end listener,
        // since Animator calls onAnimationEnd after a cancel.
        animator.addListener(TopMarginEndListener(binding, toTopMargin, view, context))
        animator.start()
    }

    override fun onAnimationRepeat(animation: Animator) {

    }

    override fun onAnimationCancel(animation: Animator) {

    }

    override fun onAnimationStart(animation: Animator) {

    }

}
