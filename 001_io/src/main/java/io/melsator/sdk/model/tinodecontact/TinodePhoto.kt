/*
 * Photo model nested in contact public data; decoding requires the data key, while format defaults
 * to null.
 */
package io.melsator.sdk.model.tinodecontact

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class TinodePhoto(
    @SerialName("data") val data: String,
    @SerialName("format") val format: String? = null,
)
