/*
 * Deletes one ChatMessage row, matched by its topic id together with its id, through a Room
 * deletion adapter that binds both keys for each entity it is given.
 */
package io.melsator.sdk.repository.messaging

import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement

import io.melsator.sdk.model.messaging.ChatMessage

class ChatMessageDeleteAdapter(database: RoomDatabase) :
    EntityDeletionOrUpdateAdapter<ChatMessage>(database) {
  override fun createQuery(): String = "DELETE FROM `ChatMessage` WHERE `chatMessageTopicId` = ? AND `uuid` = ?"

  /**
   * Binding follows the placeholder order in the query: the topic id goes first, then the message
   * id.
   */
  override fun bind(statement: SupportSQLiteStatement, entity: ChatMessage) {
    statement.bindString(1, entity.topicId)
    statement.bindString(2, entity.id)
  }
}
