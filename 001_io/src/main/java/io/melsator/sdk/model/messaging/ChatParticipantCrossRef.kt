/*
 * Room join row linking one chat to one user; the composite primary key stores each chat-user pair
 * once.
 */
package io.melsator.sdk.model.messaging

import androidx.room.ColumnInfo
import androidx.room.Embedded
import androidx.room.Entity

@Entity(primaryKeys = ["chatId", "chatUserId"])
data class
ChatParticipantCrossRef(
    @ColumnInfo(name = "chatId") val chatId: String,
    @ColumnInfo(name = "chatUserId", index = true) val chatUserId: String,
    @Embedded val access: Access? = null
)
