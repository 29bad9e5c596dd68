package io.melsator.sdk.model.analytics

import kotlinx.serialization.Serializable

/**
 * Sealed, so encoding tags each subclass by its qualified name; renaming or moving Poll changes
 * that tag.
 */
@Serializable
sealed class AnalyticsEventPayload {

    /**
     * Nullable fields have no defaults, so decoding still expects each key present.
     */
    @Serializable
    data class Poll(
        val userId: Long?,
        val eventId: Long,
        val topicId: String?,
        val topicType: TopicType?,
        val topicSubType: TopicSubType?,
        val category: CommonCategory,
        val kind: CommonKind,
        val overlaySessionId: String?,
        val timeInMillis: Long,
        val screenOrientation: ScreenOrientation,
        val pollSource: PollSource,
    ) : AnalyticsEventPayload()
}
