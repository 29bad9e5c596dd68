package io.melsator.sdk.model.analytics

import kotlinx.serialization.Serializable

@Serializable
public sealed class AnalyticsEventPayload {

    @Serializable
    public data class Token(public val token: String?) : AnalyticsEventPayload()
}
