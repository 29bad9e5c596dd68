/*
 * Holds one overlay entry's type, position, overwrite flag and optional settings, icon and name.
 */
package io.melsator.sdk.model.sdksettings

import kotlinx.serialization.Serializable

/**
 * kotlinx.serialization generates the serializer, so properties with defaults may be left out of
 * encoded input.
 */
@Serializable
data class SdkOverlay(
    val type: SdkOverlayUIType,
    val position: Int,
    val overwrite: Boolean,
    val settings: SdkOverlaySettings? = null,
    val icon: String? = null,
    val name: String = "",
)
