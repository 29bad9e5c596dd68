/*
 * A shared Room statement that deletes every ChatMessage in one topic. The caller binds the topic
 * id to its single placeholder.
 */
package io.melsator.sdk.repository.messaging

import androidx.room.RoomDatabase
import androidx.room.SharedSQLiteStatement

class DeleteChatMessagesByTopicStatement(database: RoomDatabase) :
    SharedSQLiteStatement(database) {
  public override fun createQuery(): String = "DELETE FROM ChatMessage WHERE chatMessageTopicId = ?"
}
