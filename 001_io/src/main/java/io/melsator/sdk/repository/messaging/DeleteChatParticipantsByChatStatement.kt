/*
 * A shared statement that removes all participant links of the chat whose id is bound to its one
 * placeholder.
 */
package io.melsator.sdk.repository.messaging

import androidx.room.RoomDatabase
import androidx.room.SharedSQLiteStatement

class DeleteChatParticipantsByChatStatement(database: RoomDatabase) :
    SharedSQLiteStatement(database) {
  public override fun createQuery(): String = "DELETE FROM ChatParticipantCrossRef WHERE chatId=?"
}
