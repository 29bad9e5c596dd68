/*
 * Describes one country for kotlinx.serialization.
 */
package io.melsator.auth.repository.country

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

/**
 * Only code is required when decoding; a missing name or dialCode becomes empty, and flag is never
 * serialized.
 */
@Serializable
data class Country(
    @SerialName("name") val name: String = "",
    @SerialName("dial_code") val dialCode: String = "",
    @SerialName("code") val code: String,
    @Transient val flag: String = ""
)
