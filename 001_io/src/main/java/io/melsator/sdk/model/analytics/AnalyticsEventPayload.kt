package io.melsator.sdk.model.analytics

import kotlinx.serialization.Serializable

@Serializable
public sealed class AnalyticsEventPayload {
    /**
     * The serialization plugin adds serializer() here.
     */
    public companion object
}
