/*
 * Deletes every ChatParticipantCrossRef row of one chat. The query matches
 * DeleteChatParticipantsByChatStatement apart from the qualified column name.
 */
package io.melsator.sdk.repository.messaging

import androidx.room.RoomDatabase
import androidx.room.SharedSQLiteStatement

class DeleteChatParticipantCrossRefStatement(database: RoomDatabase) :
    SharedSQLiteStatement(database) {
  public override fun createQuery(): String = "DELETE FROM ChatParticipantCrossRef WHERE ChatParticipantCrossRef.chatId = ?"
}
