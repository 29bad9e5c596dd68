package io.melsator.sdk.model.analytics

import kotlinx.serialization.Serializable

@Serializable
internal sealed class AnalyticsEventPayload {

    @Serializable
    data class LaunchButton(
        val userId: Long?,
        val eventId: Long,
        val overlaySessionId: String?,
        val timeInMillis: Long,
        val screenOrientation: ScreenOrientation
    ) : AnalyticsEventPayload()

    companion object
}
