/*
 * Describes a watch party as a Topic row plus the contacts linked to it, with participants joined
 * through ChatParticipantCrossRef and the owner through ChatOwnerCrossRef, both on chatId to
 * chatUserId. Per-user statuses and three flags sit alongside.
 */
package io.melsator.sdk.model.calls

import androidx.room.Embedded
import androidx.room.Junction
import androidx.room.Relation
import io.melsator.sdk.model.messaging.ChatOwnerCrossRef
import io.melsator.sdk.model.messaging.ChatParticipantCrossRef
import io.melsator.sdk.model.messaging.Topic
import io.melsator.sdk.model.tinodecontact.TinodeContact

/**
 * The participant and owner relations use the same join columns and differ only in junction table,
 * so one contact may appear in both.
 */
data class WatchPartyRelation(
    @Embedded val data: Topic,
    val participantStatuses: List<WatchPartyParticipantStatus>,
    val isActive: Boolean = false,
    val isPrivate: Boolean = false,
    val isParticipated: Boolean = false,
    @Relation(
        entity = TinodeContact::class,
        parentColumn = "chatId",
        entityColumn = "chatUserId",
        associateBy = Junction(ChatParticipantCrossRef::class)
    )
    val participants: List<TinodeContact> = listOf(),
    @Relation(
        entity = TinodeContact::class,
        parentColumn = "chatId",
        entityColumn = "chatUserId",
        associateBy = Junction(ChatOwnerCrossRef::class)
    )
    val owner: TinodeContact? = null
)
