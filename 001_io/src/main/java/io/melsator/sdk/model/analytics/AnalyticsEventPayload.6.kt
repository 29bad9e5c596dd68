package io.melsator.sdk.model.analytics

import kotlinx.serialization.Serializable

/**
 * Sealed and serializable, so subclasses are encoded polymorphically with a class discriminator
 * naming the subclass.
 */
@Serializable
public sealed class AnalyticsEventPayload {

    @Serializable
    public data class Call(
        val userId: Long,
        val eventId: Long,
        val topicId: String,
        val topicType: TopicType,
        val category: CommonCategory,
        val kind: CommonKind,
        val participantsCount: Int?,
        val overlaySessionId: String?,
        val timeInMillis: Long,
        val screenOrientation: ScreenOrientation
    ) : AnalyticsEventPayload()
}
