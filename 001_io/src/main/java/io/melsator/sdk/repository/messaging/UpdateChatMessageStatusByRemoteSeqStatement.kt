/*
 * Sets the status on messages of one topic matched by remote sequence id. Bind status, then topic
 * id, then remote sequence id.
 */
package io.melsator.sdk.repository.messaging

import androidx.room.RoomDatabase
import androidx.room.SharedSQLiteStatement

class UpdateChatMessageStatusByRemoteSeqStatement(database: RoomDatabase) :
    SharedSQLiteStatement(database) {
  public override fun createQuery(): String = "UPDATE ChatMessage SET status=? WHERE ChatMessage.chatMessageTopicId=? AND ChatMessage.remoteSeqId=?"
}
