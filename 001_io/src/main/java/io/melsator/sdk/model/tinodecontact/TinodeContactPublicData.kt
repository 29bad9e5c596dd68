/*
 * Serializable model of a contact's public fields, including a nested TinodePhoto.
 */
package io.melsator.sdk.model.tinodecontact

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Each field defaults to null, so keys missing from the input decode as null.
 */
@Serializable
data class TinodeContactPublicData(
    @SerialName("externalId") val externalId: String? = null,
    @SerialName("bypassId") val bypassId: String? = null,
    @SerialName("fn") val fn: String? = null,
    @SerialName("title") val title: String? = null,
    @SerialName("photo") val photo: TinodePhoto? = null,
)
