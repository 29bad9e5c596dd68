package io.melsator.sdk.main.notifications.predictions

import android.animation.Animator
import android.content.Context
import io.melsator.common.extensions.dp
import io.melsator.common.extensions.resoleAttributeResId
import io.melsator.common.extensions.visible
import io.melsator.sdk.R
import io.melsator.sdk.databinding.SlrItemNotificationPredictionResultBinding

/**
 * resId is the icon drawable and textColor the color that QuestionTextRevealRunnable applies when the
 * question text finishes fading.
 */
internal class ResultStartListener(
    private val binding: SlrItemNotificationPredictionResultBinding,
    private val view: MastersNotifications.NotificationPredictionResultView,
    private val context: Context,
    private val resId: Int,
    private val textColor: Int,
) : Animator.AnimatorListener {

    override fun onAnimationRepeat(animation: Animator) = Unit

    override fun onAnimationEnd(animation: Animator) = Unit

    override fun onAnimationCancel(animation: Animator) = Unit

    override fun onAnimationStart(animation: Animator) {
        binding.slNotification.apply {
            strokeWidth = 3f.dp.toFloat()

            // A win takes the stroke color from the theme attribute, falling back to
            // slr_colorPrimary when it is not set; a loss always uses gray.
            val colorId = if (view.win) {
                this@ResultStartListener.context.resoleAttributeResId(
                    R.attr.slrPredictionsResultStrokeColor,
                    R.color.slr_colorPrimary
                )
            } else {
                R.color.slr_gray_a6
            }

            strokeColor = colorId
        }

        binding.slGradientFL.visible()

        // Shrinking the pick icon to zero hides it before YourPickImageRunnable runs, so any swap
        // there is not seen.
        binding.slYourPickIV.animate()
            .setStartDelay(view.defaultDuration / 5)
            .scaleX(0f)
            .scaleY(0f)
            .withEndAction(YourPickImageRunnable(binding, resId, view))
            .start()


        // The question text starts a little later than the icon (defaultDuration / 4 against / 5),
        // then rises 50px and fades before QuestionTextRevealRunnable applies the new color.
        binding.slQuestionText.animate()
            .setStartDelay(view.defaultDuration / 4)
            .setDuration(view.defaultDuration / 4)
            .translationY(-50f)
            .alpha(0f)
            .withEndAction(QuestionTextRevealRunnable(binding, context, textColor, view))
            .start()
    }
}
