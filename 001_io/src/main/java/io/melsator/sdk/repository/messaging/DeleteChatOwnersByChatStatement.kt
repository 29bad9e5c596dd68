/*
 * A shared statement that removes all ChatOwnerCrossRef rows for the chat id bound to its one
 * placeholder.
 */
package io.melsator.sdk.repository.messaging

import androidx.room.RoomDatabase
import androidx.room.SharedSQLiteStatement

class DeleteChatOwnersByChatStatement(database: RoomDatabase) : SharedSQLiteStatement(database) {
  public override fun createQuery(): String = "DELETE FROM ChatOwnerCrossRef WHERE chatId=?"
}
