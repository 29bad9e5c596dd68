/*
 * Room query result that loads a Topic row with its participants through the
 * ChatParticipantCrossRef junction, its messages by topic id, and the junction rows themselves.
 */
package io.melsator.sdk.model.messaging

import androidx.room.Embedded
import androidx.room.Junction
import androidx.room.Relation
import io.melsator.sdk.model.tinodecontact.TinodeContact

/**
 * Participants match the Topic's chatId against junction rows, then those rows' chatUserId against
 * the TinodeContact chatUserId column.
 */
data class ChatRelation(
    @Embedded val data: Topic,
    @Relation(
        entity = TinodeContact::class,
        parentColumn = "chatId",
        entityColumn = "chatUserId",
        associateBy = Junction(ChatParticipantCrossRef::class),
    )
    val participants: List<TinodeContact> = emptyList(),

    @Relation(
        entity = ChatMessage::class,
        parentColumn = "chatId",
        entityColumn = "chatMessageTopicId"
    )
    val messages: List<ChatMessage> = emptyList(),

    @Relation(
        parentColumn = "chatId",
        entityColumn = "chatId",
        associateBy = Junction(ChatParticipantCrossRef::class)
    )
    val chatParticipantCrossRef: List<ChatParticipantCrossRef> = emptyList(),
)
