/*
 * Serializable pair of user ids, stored under keys that match the property names.
 */
package io.melsator.common.session

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal data class ConnectionData(
    @SerialName("tinodeUserId") val tinodeUserId: String,
    @SerialName("slUserId") val slUserId: String,
)
