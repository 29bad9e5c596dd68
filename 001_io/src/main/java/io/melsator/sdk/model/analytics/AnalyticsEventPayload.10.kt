package io.melsator.sdk.model.analytics

import kotlinx.serialization.Serializable

/**
 * When serialized as the base type, each payload carries a type discriminator.
 */
@Serializable
sealed class AnalyticsEventPayload {

    /**
     * Nullable fields without defaults must still appear, possibly as null, when decoding.
     */
    @Serializable
    data class SessionHeartbeat(
        val userId: Long?,
        val eventId: Long,
        val topicId: String?,
        val topicType: TopicType?,
        val overlaySessionId: String?,
        val category: CommonCategory,
        val participantsCount: Int?,
        val timeInMillis: Long,
        val screenOrientation: ScreenOrientation,
    ) : AnalyticsEventPayload()
}
