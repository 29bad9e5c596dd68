package io.melsator.sdk.model.analytics

import kotlinx.serialization.Serializable

/**
 * Sealed, so the serializer can handle every payload subclass polymorphically.
 */
@Serializable
sealed class AnalyticsEventPayload {
    /**
     * Only userId and overlaySessionId may be null; every other field is required.
     */
    @Serializable
    data class Permission(
        val userId: Long?,
        val eventId: Long,
        val type: PermissionType,
        val kind: CommonKind,
        val overlaySessionId: String?,
        val timeInMillis: Long,
        val screenOrientation: ScreenOrientation,
    ) : AnalyticsEventPayload()
}
