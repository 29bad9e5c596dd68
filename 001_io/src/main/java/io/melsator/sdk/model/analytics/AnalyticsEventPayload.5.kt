package io.melsator.sdk.model.analytics

import kotlinx.serialization.Serializable

@Serializable
sealed class AnalyticsEventPayload {

    /**
     * No defaults: every field, even nullable ones, must be passed.
     */
    @Serializable
    data class Notification(
        val userId: Long?,
        val eventId: Long,
        val topicId: String?,
        val topicType: TopicType?,
        val type: AnalyticNotificationType,
        val notificationKind: NotificationKind,
        val category: CommonCategory,
        val kind: CommonKind,
        val overlaySessionId: String?,
        val timeInMillis: Long,
        val screenOrientation: ScreenOrientation
    ) : AnalyticsEventPayload()
}
