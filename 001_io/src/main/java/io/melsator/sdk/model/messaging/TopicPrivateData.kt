/*
 * Serializable holder for one required flag, encoded under key "mute".
 */
package io.melsator.sdk.model.messaging

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class TopicPrivateData(
    @SerialName("mute")
    val mute: Boolean
)
