/*
 * Sets the status of one message found by topic id and id. Bind status first, then topic id, then
 * id.
 */
package io.melsator.sdk.repository.messaging

import androidx.room.RoomDatabase
import androidx.room.SharedSQLiteStatement

class UpdateChatMessageStatusByUuidStatement(database: RoomDatabase) :
    SharedSQLiteStatement(database) {
  public override fun createQuery(): String = "UPDATE ChatMessage SET status=? WHERE ChatMessage.chatMessageTopicId=? AND ChatMessage.uuid=?"
}
