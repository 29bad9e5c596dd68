/*
 * Turns the question text into the result text: it recolours the question and your-pick labels,
 * anchors the question text's bottom to the top of the pick row, clears its vertical offset and
 * shrinks it to 70%, then grows it to full size and opacity before handing off to ShowWinRunnable.
 */
package io.melsator.sdk.main.notifications.predictions

import android.content.Context
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import io.melsator.sdk.databinding.SlrItemNotificationPredictionResultBinding

internal class QuestionTextRevealRunnable(
    private val binding: SlrItemNotificationPredictionResultBinding,
    private val context: Context,
    private val textColor: Int,
    private val view: MastersNotifications.NotificationPredictionResultView,
) : Runnable {
    override fun run() {
        arrayOf(binding.slQuestionText, binding.slYourPickTV)
            .forEach { it.setTextColor(ContextCompat.getColor(context, textColor)) }
        val params = binding.slQuestionText.layoutParams as ConstraintLayout.LayoutParams
        // The layout params must be reassigned for the new constraint to take effect.
        params.bottomToTop = binding.slYourPickLL.id
        binding.slQuestionText.layoutParams = params
        binding.slQuestionText.translationY = 0f
        binding.slQuestionText.scaleX = 0.7f
        binding.slQuestionText.scaleY = 0.7f
        binding.slQuestionText.text = view.resultText
        // Lasts one fifth of defaultDuration, e.g. 100 ms when it is 500.
        binding.slQuestionText.animate()
            .setDuration(view.defaultDuration / 5)
            .alpha(1f)
            .scaleX(1f)
            .scaleY(1f)
            .withEndAction(ShowWinRunnable(view))
            .start()
    }
}
