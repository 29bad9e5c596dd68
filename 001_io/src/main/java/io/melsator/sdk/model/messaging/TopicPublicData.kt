/*
 * Serializable set of optional topic fields, each defaulting to null so that decoding accepts
 * input that omits any key; fields without @SerialName use their property names as keys.
 */
package io.melsator.sdk.model.messaging

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class TopicPublicData(
    @SerialName("fn")
    val fn: String? = null,
    @SerialName("title")
    val title: String? = null,
    val tags: List<String>? = null,
    val watchPartyStreamId: String? = null,
    val watchPartyStreamName: String? = null,
    val fantasyGroupId: String? = null
)
