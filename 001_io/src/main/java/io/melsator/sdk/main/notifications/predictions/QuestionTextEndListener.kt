/*
 * Chains the middle stage of the prediction result animation. When the previous animation ends,
 * QuestionTextEndListener starts an int animator that waits flagDuration and then drives the
 * question title's top margin from toTopMargin to minus the title's height, lifting it out above
 * its anchor. When that animator starts, QuestionTextMarginStartListener moves the question text
 * to toTopMargin at the same time. When it ends, QuestionTextPickEndListener swaps the title for
 * the your-pick row, raises that row, and slides the result lines in. All timing comes from the
 * duration properties of NotificationPredictionResultView.
 */
package io.melsator.sdk.main.notifications.predictions

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.view.animation.DecelerateInterpolator
import io.melsator.common.extensions.dp
import io.melsator.common.extensions.invisible
import io.melsator.common.extensions.visible
import io.melsator.sdk.R
import io.melsator.sdk.databinding.SlrItemNotificationPredictionResultBinding

internal class QuestionTextEndListener(
    private val toTopMargin: Int,
    private val binding: SlrItemNotificationPredictionResultBinding,
    private val view: MastersNotifications.NotificationPredictionResultView,
    private val context: Context,
) : Animator.AnimatorListener {
    override fun onAnimationEnd(animation: Animator) {
        // The end value is the title's measured height negated, e.g. toTopMargin 40 and height 60
        // animate 40 to -60; height is read now, so the title must already be laid out.
        val animator = ValueAnimator.ofInt(toTopMargin, -binding.slQuestionTextTitle.height)
        animator.startDelay = view.flagDuration
        animator.duration = view.questionTextAnimationDuration
        // Listeners run in the order added: the margin start listener fires on start, the title
        // margin updates each frame, and the pick listener fires once the title has left.
        animator.addListener(QuestionTextMarginStartListener(binding, toTopMargin))
        animator.addUpdateListener(TitleTopMarginUpdateListener(binding, animator))
        animator.addListener(QuestionTextPickEndListener(binding, toTopMargin, view, context))
        animator.start()
    }

    override fun onAnimationRepeat(animation: Animator) {

    }

    override fun onAnimationCancel(animation: Animator) {

    }

    override fun onAnimationStart(animation: Animator) {

    }

}

internal class QuestionTextPickEndListener(
    private val binding: SlrItemNotificationPredictionResultBinding,
    private val toTopMargin: Int,
    private val view: MastersNotifications.NotificationPredictionResultView,
    private val context: Context
) : Animator.AnimatorListener {

    override fun onAnimationRepeat(animation: Animator) = Unit

    /**
     * Hiding the title with invisible rather than gone keeps its space in the layout, so views
     * constrained to it do not jump.
     */
    override fun onAnimationEnd(animation: Animator) {
        binding.slQuestionTextTitle.invisible()
        binding.slYourPickLL.visible()

        // The bottom margin runs from -toTopMargin to toTopMargin, e.g. -40 to 40, moving the row
        // 80 px in total and slowing near the end.
        val animator = ValueAnimator.ofInt(-toTopMargin, toTopMargin).apply {
            duration = view.questionTextAnimationDuration

            addUpdateListener(YourPickBottomMarginUpdateListener(binding, this))

            interpolator = DecelerateInterpolator()
        }
        animator.start()


        // result icon slides in from far off-screen
        val percentByX = -1500f.dp

        // Waits one defaultDuration, then runs for another, so the lines start moving only after
        // that delay.
        ValueAnimator.ofFloat(percentByX.toFloat(), 0f).apply {
            startDelay = view.defaultDuration
            duration = view.defaultDuration

            // A win picks the right-answer icon and a text colour resolved from the view; a loss
            // picks the wrong-answer icon and black; both reach ResultStartListener when the slide
            // starts.
            val iconId = if (view.win) {
                R.drawable.slr_ic_game_right_answer
            } else {
                R.drawable.slr_ic_game_wrong_answer
            }
            val colorId = if (view.win) {
                with(view) { context.resolveTextColor() }
            } else {
                R.color.slr_black
            }

            addListener(ResultStartListener(binding, view, context, iconId, colorId))
            addUpdateListener(LinesTranslationUpdateListener(binding))
            interpolator = DecelerateInterpolator()
            start()
        }
    }

    override fun onAnimationCancel(animation: Animator) = Unit

    override fun onAnimationStart(animation: Animator) = Unit
}
