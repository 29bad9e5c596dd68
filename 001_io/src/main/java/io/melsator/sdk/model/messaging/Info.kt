/*
 * One info notice from a chat topic, with its sender, kind and sequence.
 */
package io.melsator.sdk.model.messaging

import java.util.Date

data class Info(
    val topic: String,
    val chatUserId: String,
    val what: InfoWhat,
    val content: String?,
    val date: Date,
    val seqId: Int
)
