/*
 * Room entity linking a chat to one user; chatId is the primary key, so each chat has one row, and
 * chatUserId is indexed.
 */
package io.melsator.sdk.model.messaging

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
data class ChatOwnerCrossRef(
    @PrimaryKey @ColumnInfo(name = "chatId") val chatId: String,
    @ColumnInfo(name = "chatUserId", index = true) val chatUserId: String
)
