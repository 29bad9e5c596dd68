/*
 * Carries an organization's SDK settings as a serializable value; id and overlays are required,
 * and every other field may be null.
 */
package io.melsator.sdk.model.sdksettings

import kotlinx.serialization.Serializable

/**
 * When decoding, fields with null defaults may be missing from the input, but a missing id or
 * overlays makes decoding throw.
 */
@Serializable
data class OrganizationSettings(
    val id: String,
    val overlays: List<SdkOverlay>,
    val name: String? = null,
    val buttonIcon: String? = null,
    val tinodeHost: String? = null,
    val pub: Pub? = null,
    val getStream: GetStreamSettings? = null,
    val publicNameEnabled: Boolean? = null,
    val analyticsVersion: AnalyticsVersion? = null,
)
