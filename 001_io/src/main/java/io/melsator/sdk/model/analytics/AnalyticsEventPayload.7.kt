package io.melsator.sdk.model.analytics

import kotlinx.serialization.Serializable

@Serializable
sealed class AnalyticsEventPayload {

    @Serializable
    data class Conversation(
        val userId: Long,
        val eventId: Long,
        val topicId: String,
        val topicType: TopicType,
        val category: CommonCategory,
        val kind: CommonKind,
        val participantsCount: Int?,
        val overlaySessionId: String?,
        val timeInMillis: Long,
        val screenOrientation: ScreenOrientation,
    ) : AnalyticsEventPayload()

}
