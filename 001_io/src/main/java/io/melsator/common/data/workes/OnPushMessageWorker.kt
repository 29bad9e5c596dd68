/*
 * Runs background work for an incoming push, reading a topic id, a foreground flag, an analytics
 * flag and a notification type from input data under the keys below. When the app is in the
 * background, it registers a topic the messaging repo does not know yet. Then, if asked, it
 * reports a push-received analytics event for the parsed notification type. Any exception is
 * logged and ends the work as a failure, so a failing topic lookup also skips the analytics event.
 */
package io.melsator.common.data.workes

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import io.melsator.common.utils.SLRLog
import io.melsator.sdk.koin.KoinInjector
import io.melsator.sdk.model.analytics.AnalyticNotificationType
import io.melsator.sdk.model.analytics.CommonKind
import io.melsator.sdk.model.analytics.toKind
import io.melsator.sdk.model.notifications.NotificationType
import io.melsator.sdk.repository.analytics.AnalyticsRepo
import io.melsator.sdk.repository.messaging.MessagingRepo
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * The enqueuing code must use these keys for the input data; a missing boolean reads as false.
 */
const val NOTIFICATION_TYPE = "notification_type"
const val TOPIC_ID = "topic_id"
const val NEED_SEND_ANALYTICS = "need_send_analytics"
const val IS_APP_IN_FOREGROUND = "is_app_in_foreground"
private const val TAG = "OnPushMessageWorker"

class OnPushMessageWorker(
    context: Context,
    parameters: WorkerParameters
) : CoroutineWorker(
    context,
    parameters
), KoinComponent by KoinInjector {

    private val analyticsRepo: AnalyticsRepo by inject()
    private val messagingRepo: MessagingRepo by inject()

    override suspend fun doWork(): Result {
        return try {
            val isAppInForeground = inputData.getBoolean(IS_APP_IN_FOREGROUND, false)
            val topicId = inputData.getString(TOPIC_ID)

            // A null topic or a foreground app skips topic handling; an unknown topic is passed on
            // with null as the second argument.
            if (topicId != null && !isAppInForeground) {
                val topicExists = messagingRepo.isTopicExists(topicId)

                if (!topicExists) {
                    messagingRepo.proceedNewTopic(topicId, null)
                }
            }

            if (inputData.getBoolean(NEED_SEND_ANALYTICS, false)) {
                val notificationType = inputData.getString(NOTIFICATION_TYPE)
                if (notificationType != null) {
                    // throws on an unknown type, which ends the work as a failure
                    NotificationType.valueOf(notificationType)

                    // The type string is parsed again here to map it to its analytics kind.
                    analyticsRepo.triggerNotificationEvent(
                        AnalyticNotificationType.PUSH,
                        NotificationType.valueOf(notificationType).toKind(),
                        CommonKind.NOTIFICATION_RECEIVED
                    )
                }
            }

            // A missing notification type still ends in success, with no event sent.
            Result.success()
        } catch (e: Exception) {
            SLRLog.e(TAG, "Error ${e.message}")
            Result.failure()
        }
    }
}
