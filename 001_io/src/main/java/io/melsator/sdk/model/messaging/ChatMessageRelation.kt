/*
 * Room query result pairing a stored chat message with its sender contact, matched by senderUserId
 * to chatUserId; the sender is null when no contact matches.
 */
package io.melsator.sdk.model.messaging

import androidx.room.Embedded
import androidx.room.Relation
import io.melsator.sdk.model.tinodecontact.TinodeContact

data class ChatMessageRelation(
    @Embedded
    val message: ChatMessage,
    @Relation(
        entity = TinodeContact::class, parentColumn = "senderUserId", entityColumn = "chatUserId"
    )
    val senderRelation: TinodeContact?,
)
