/*
 * Updates only the topic id, id and status of an existing ChatMessage from a ChatMessageUpdate and
 * leaves every other column untouched. The row is found by the same topic id and id that are
 * written back.
 */
package io.melsator.sdk.repository.messaging

import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement

import io.melsator.sdk.model.messaging.ChatMessageUpdate

internal class ChatMessageUpdateAdapter(
  database: RoomDatabase,
  private val impl: MessagingDao_Impl
) : EntityDeletionOrUpdateAdapter<ChatMessageUpdate>(database) {
  override fun createQuery(): String = "UPDATE OR ABORT `ChatMessage` SET `chatMessageTopicId` = ?,`uuid` = ?,`status` = ? WHERE `chatMessageTopicId` = ? AND `uuid` = ?"

  override fun bind(statement: SupportSQLiteStatement, entity: ChatMessageUpdate) {
    statement.bindString(1, entity.topicId)
    statement.bindString(2, entity.id)
    val _tmp: String? = impl.__converters.chatStatusToString(entity.status)
    if (_tmp == null) {
      statement.bindNull(3)
    } else {
      statement.bindString(3, _tmp)
    }
    // Placeholders 4 and 5 form the WHERE clause and repeat the values bound to 1 and 2, so the
    // SET rewrites both keys with identical values.
    statement.bindString(4, entity.topicId)
    statement.bindString(5, entity.id)
  }
}
