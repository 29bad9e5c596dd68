package io.melsator.sdk.model.analytics

import kotlinx.serialization.Serializable

/**
 * Sealed, so kotlinx.serialization knows every payload subtype at compile time.
 */
@Serializable
public sealed class AnalyticsEventPayload {

  @Serializable
  public data class Wave(
    val userId: Long,

    val eventId: Long,

    val category: WaveCategory,

    val kind: CommonKind,

    val overlaySessionId: String?,

    val timeInMillis: Long,

    val screenOrientation: ScreenOrientation,
  ) : AnalyticsEventPayload()
}
