/*
 * Holds a type string and a list of SdkOverlay entries; unlike the other models here, it has no
 * serialization annotation.
 */
package io.melsator.sdk.model.sdksettings

data class OverlaysListResponse(
    val type: String,
    val attributes: List<SdkOverlay>
)
