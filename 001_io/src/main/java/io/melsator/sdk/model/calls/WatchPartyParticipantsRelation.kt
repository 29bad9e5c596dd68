/*
 * Reads a Topic together with its participants: Room matches the topic's chatId to each contact's
 * chatUserId through ChatParticipantCrossRef rows.
 */
package io.melsator.sdk.model.calls

import androidx.room.Embedded
import androidx.room.Junction
import androidx.room.Relation
import io.melsator.sdk.model.messaging.ChatParticipantCrossRef
import io.melsator.sdk.model.messaging.Topic
import io.melsator.sdk.model.tinodecontact.TinodeContact

/**
 * A topic without junction rows gets an empty participant list.
 */
data class WatchPartyParticipantsRelation(
    @Embedded val data: Topic,
    @Relation(
        entity = TinodeContact::class,
        parentColumn = "chatId",
        entityColumn = "chatUserId",
        associateBy = Junction(ChatParticipantCrossRef::class)
    )
    val participants: List<TinodeContact> = listOf(),
)
