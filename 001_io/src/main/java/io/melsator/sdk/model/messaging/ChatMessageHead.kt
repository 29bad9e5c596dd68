/*
 * Optional chat message header fields, each stored under its own x-prefixed key when serialized.
 */
package io.melsator.sdk.model.messaging

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ChatMessageHead(
    @SerialName("x-slr-type")
    val type: String? = null,
    @SerialName("x-slr-subtype")
    val subtype: String? = null,
    @SerialName("x-event-id")
    val eventId: String? = null
)
