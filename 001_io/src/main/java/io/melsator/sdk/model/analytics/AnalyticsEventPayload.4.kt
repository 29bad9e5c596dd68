package io.melsator.sdk.model.analytics

import kotlinx.serialization.Serializable

@Serializable
sealed class AnalyticsEventPayload {

    /**
     * Nullable fields lack defaults, so decoding still requires each key, even when null.
     */
    @Serializable
    data class Invitation(
        val linkId: String?,
        val userId: Long,
        val eventId: Long,
        val category: InvitationCategory,
        val kind: CommonKind,
        val overlaySessionId: String?,
        val from: InvitationFrom?,
        val timeInMillis: Long,
        val screenOrientation: ScreenOrientation,
    ) : AnalyticsEventPayload()
}
