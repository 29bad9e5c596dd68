/*
 * Inserts a ChatMessage row through Room, binding ten columns in query order. Converters from the
 * given DAO supply the date and status values, and a null from either binds SQL NULL.
 */
package io.melsator.sdk.repository.messaging

import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement

import io.melsator.sdk.model.messaging.ChatMessage

internal class ChatMessageReplaceAdapter(
  database: RoomDatabase,
  private val impl: MessagingDao_Impl
) : EntityInsertionAdapter<ChatMessage>(database) {
  /**
   * With OR REPLACE, SQLite first deletes any row with a conflicting key and then inserts this
   * one, so every column takes the new values.
   */
  override fun createQuery(): String = "INSERT OR REPLACE INTO `ChatMessage` (`chatMessageTopicId`,`senderUserId`,`remoteSeqId`,`date`,`text`,`type`,`subtype`,`replyTo`,`status`,`uuid`) VALUES (?,?,?,?,?,?,?,?,?,?)"

  override fun bind(statement: SupportSQLiteStatement, entity: ChatMessage) {
    statement.bindString(1, entity.topicId)
    statement.bindString(2, entity.senderUserId)
    statement.bindLong(3, entity.seqId.toLong())
    val _tmp: Long? = impl.__converters.dateToString(entity.date)
    if (_tmp == null) {
      statement.bindNull(4)
    } else {
      statement.bindLong(4, _tmp)
    }
    statement.bindString(5, entity.text)
    statement.bindString(6, entity.type)
    statement.bindString(7, entity.subtype)
    statement.bindString(8, entity.replyTo)
    // A null status from the converter stores NULL in column 9. A stored status is therefore
    // overwritten even when the new one is absent.
    val _tmp_1: String? = impl.__converters.chatStatusToString(entity.status)
    if (_tmp_1 == null) {
      statement.bindNull(9)
    } else {
      statement.bindString(9, _tmp_1)
    }
    statement.bindString(10, entity.id)
  }
}
