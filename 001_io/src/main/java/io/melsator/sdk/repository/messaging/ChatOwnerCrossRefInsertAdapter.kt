/*
 * Links a chat to a user in ChatOwnerCrossRef. OR REPLACE makes a conflicting existing row get
 * overwritten rather than fail, so the same link can be written repeatedly.
 */
package io.melsator.sdk.repository.messaging

import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement

import io.melsator.sdk.model.messaging.ChatOwnerCrossRef

class ChatOwnerCrossRefInsertAdapter(database: RoomDatabase) :
    EntityInsertionAdapter<ChatOwnerCrossRef>(database) {
  override fun createQuery(): String = "INSERT OR REPLACE INTO `ChatOwnerCrossRef` (`chatId`,`chatUserId`) VALUES (?,?)"

  override fun bind(statement: SupportSQLiteStatement, entity: ChatOwnerCrossRef) {
    statement.bindString(1, entity.chatId)
    statement.bindString(2, entity.chatUserId)
  }
}
