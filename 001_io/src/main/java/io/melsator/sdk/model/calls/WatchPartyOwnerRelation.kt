package io.melsator.sdk.model.calls

import androidx.room.Embedded
import androidx.room.Junction
import androidx.room.Relation
import io.melsator.sdk.model.messaging.ChatOwnerCrossRef
import io.melsator.sdk.model.messaging.Topic
import io.melsator.sdk.model.tinodecontact.TinodeContact

/**
 * Room loads the owner through the ChatOwnerCrossRef junction, matching Topic chatId to contact
 * chatUserId; owner stays null when no row links.
 */
data class WatchPartyOwnerRelation(
    @Embedded
    val data: Topic,
    @Relation(
        entity = TinodeContact::class,
        parentColumn = "chatId",
        entityColumn = "chatUserId",
        associateBy = Junction(ChatOwnerCrossRef::class)
    )
    val owner: TinodeContact? = null
)
