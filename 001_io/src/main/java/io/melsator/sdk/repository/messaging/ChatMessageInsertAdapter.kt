/*
 * Inserts a ChatMessage row through Room, binding ten columns in the order the query lists them.
 * Converters reached through the given DAO turn the date and status into column values, and a null
 * from either binds SQL NULL.
 */
package io.melsator.sdk.repository.messaging

import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement

import io.melsator.sdk.model.messaging.ChatMessage

internal class ChatMessageInsertAdapter(
  database: RoomDatabase,
  private val impl: MessagingDao_Impl
) : EntityInsertionAdapter<ChatMessage>(database) {
  /**
   * With OR IGNORE, a row that would break a key or uniqueness constraint is skipped without error
   * and the stored row is left unchanged.
   */
  override fun createQuery(): String = "INSERT OR IGNORE INTO `ChatMessage` (`chatMessageTopicId`,`senderUserId`,`remoteSeqId`,`date`,`text`,`type`,`subtype`,`replyTo`,`status`,`uuid`) VALUES (?,?,?,?,?,?,?,?,?,?)"

  override fun bind(statement: SupportSQLiteStatement, entity: ChatMessage) {
    statement.bindString(1, entity.topicId)
    statement.bindString(2, entity.senderUserId)
    statement.bindLong(3, entity.seqId.toLong())
    // The converter result is nullable, so the null branch stores NULL in column 4 instead of
    // failing the bind.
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
    val _tmp_1: String? = impl.__converters.chatStatusToString(entity.status)
    if (_tmp_1 == null) {
      statement.bindNull(9)
    } else {
      statement.bindString(9, _tmp_1)
    }
    statement.bindString(10, entity.id)
  }
}
