/*
 * Builds the view for a prediction-family notification by inflating the layout binding that
 * matches its type and wrapping it in the matching MastersNotifications view class. Poll, Trivia
 * and Prediction share one question layout, whose left side gets a new background before it is
 * wrapped. PredictionResult, Factoid and FactoidTweet each have their own layout. Any other type
 * throws IllegalStateException, so callers must send only these six types here.
 */
package io.melsator.sdk.main.notifications.predictions

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import io.melsator.sdk.R
import io.melsator.sdk.databinding.SlrItemNotificationFactoidBinding
import io.melsator.sdk.databinding.SlrItemNotificationFactoidTweetBinding
import io.melsator.sdk.databinding.SlrItemNotificationPredictionResultBinding
import io.melsator.sdk.databinding.SlrItemNotificationQuestionBinding
import io.melsator.sdk.main.notifications.NotificationViewsProvider
import io.melsator.sdk.main.notifications.NotificationsLayout
import io.melsator.sdk.model.notifications.NotificationType

/**
 * touchListenerProvider and getFullWidth are passed unchanged to every view. Only the question
 * view also receives the type, since three types share that class.
 */
internal fun createPredictionsNotificationNative(
    type: NotificationType,
    parent: ViewGroup,
    touchListenerProvider: NotificationViewsProvider.TouchListenerProvider,
    getFullWidth: () -> Int
): NotificationsLayout.BaseNotificationView {
    val inflater = LayoutInflater.from(parent.context)
    return when (type) {
        NotificationType.Poll,
        NotificationType.Trivia,
        NotificationType.Prediction -> {
            // attachToRoot is false, so the view takes its layout params from parent but is not
            // added to it; adding it is left to whoever receives the returned view.
            SlrItemNotificationQuestionBinding.inflate(inflater, parent, false).apply {
                changeLeftPart(this)
            }.let { binding ->
                MastersNotifications.NotificationPredictionsView(
                    binding,
                    touchListenerProvider,
                    type,
                    getFullWidth
                )
            }
        }
        NotificationType.PredictionResult -> {
            SlrItemNotificationPredictionResultBinding.inflate(inflater, parent, false).let { binding ->
                MastersNotifications.NotificationPredictionResultView(
                    binding,
                    touchListenerProvider,
                    getFullWidth
                )
            }
        }
        NotificationType.Factoid -> {
            SlrItemNotificationFactoidBinding.inflate(inflater, parent, false).let { binding ->
                MastersNotifications.NotificationFactoidView(
                    binding,
                    touchListenerProvider,
                    getFullWidth
                )
            }
        }
        NotificationType.FactoidTweet -> {
            SlrItemNotificationFactoidTweetBinding.inflate(inflater, parent, false).let { binding ->
                MastersNotifications.NotificationFactoidTweetView(
                    binding,
                    touchListenerProvider,
                    getFullWidth
                )
            }
        }
        else -> throw IllegalStateException("Not predictions notification type: $type")
    }
}

/**
 * Sets slLeftSide's background to the slr_shape_semi_round_rect_32 drawable, loaded through the
 * root view's context; only question layouts get this change.
 */
private fun changeLeftPart(binding: SlrItemNotificationQuestionBinding) {
    binding.slLeftSide.background = ContextCompat.getDrawable(
        binding.root.context,
        R.drawable.slr_shape_semi_round_rect_32
    )
}
