/*
 * Pairs a Long id with the list of overlays attached to it.
 */
package io.melsator.sdk.model.sdksettings

data class StreamData(
    val id: Long,
    val overlays: List<SdkOverlay>
)
