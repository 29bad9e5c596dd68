/*
 * Turns a notification type into a newly inflated view for poll, trivia, prediction, prediction
 * result, factoid or tweet factoid notifications, each built on its own layout binding. Every view
 * gets the same touch listener provider and full-width callback. Any other type ends in an
 * exception.
 */
package io.melsator.sdk.main.notifications.predictions

import android.view.LayoutInflater
import android.view.ViewGroup
import io.melsator.sdk.databinding.SlrItemNotificationFactoidBinding
import io.melsator.sdk.databinding.SlrItemNotificationFactoidTweetBinding
import io.melsator.sdk.databinding.SlrItemNotificationPredictionResultBinding
import io.melsator.sdk.databinding.SlrItemNotificationQuestionBinding
import io.melsator.sdk.main.notifications.NotificationViewsProvider
import io.melsator.sdk.main.notifications.NotificationsLayout
import io.melsator.sdk.model.notifications.NotificationType

private const val PREDICTIONS_ANIMATION_FINISHED_KEY =
    "predictions_animation_finished"

/**
 * Each call builds a new view. The type must be one of the six listed values, because no fallback
 * view exists.
 */
internal fun createPredictionsNotificationMasters(
    type: NotificationType,
    parent: ViewGroup,
    touchListenerProvider: NotificationViewsProvider.TouchListenerProvider,
    getFullWidth: () -> Int
): NotificationsLayout.BaseNotificationView {
    // The inflater comes from the parent's context. Bindings are inflated with attachToRoot false,
    // so the caller attaches the view.
    val inflater = LayoutInflater.from(parent.context)
    return when (type) {
        // Poll, trivia and prediction share one question layout, and only this branch passes the
        // type on to the view.
        NotificationType.Poll, NotificationType.Trivia, NotificationType.Prediction -> {
            MastersNotifications.NotificationPredictionsView(
                SlrItemNotificationQuestionBinding.inflate(inflater, parent, false),
                touchListenerProvider,
                type,
                getFullWidth
            )
        }
        NotificationType.PredictionResult -> {
            MastersNotifications.NotificationPredictionResultView(
                SlrItemNotificationPredictionResultBinding.inflate(inflater, parent, false),
                touchListenerProvider,
                getFullWidth
            )
        }
        NotificationType.Factoid -> {
            MastersNotifications.NotificationFactoidView(
                SlrItemNotificationFactoidBinding.inflate(inflater, parent, false),
                touchListenerProvider,
                getFullWidth
            )
        }
        NotificationType.FactoidTweet -> {
            MastersNotifications.NotificationFactoidTweetView(
                SlrItemNotificationFactoidTweetBinding.inflate(inflater, parent, false),
                touchListenerProvider,
                getFullWidth
            )
        }
        else -> {
            // Any type not matched above, including any added to NotificationType later, fails
            // here at creation time.
            throw IllegalStateException("Not predictions notification type: $type")
        }
    }
}
