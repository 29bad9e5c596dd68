/*
 * Writes a whole Topic into the Topic table, binding fourteen columns in query order. Dates pass
 * through the DAO's converters and the topic type through an int converter. The embedded access
 * and private data are flattened into their own columns. Every nullable value binds SQL NULL when
 * absent, so a replaced row never keeps an older value in that column.
 */
package io.melsator.sdk.repository.messaging

import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement

import io.melsator.sdk.model.messaging.Access
import io.melsator.sdk.model.messaging.Topic
import io.melsator.sdk.model.messaging.TopicPrivateData

internal class TopicReplaceAdapter(
  database: RoomDatabase,
  private val impl: MessagingDao_Impl
) : EntityInsertionAdapter<Topic>(database) {
  /**
   * OR REPLACE deletes any row with a conflicting key before inserting. A topic written again
   * therefore overwrites the stored one entirely, including readSeq and mute.
   */
  override fun createQuery(): String = "INSERT OR REPLACE INTO `Topic` (`chatId`,`name`,`seq`,`readSeq`,`recvSeq`,`createdAt`,`updatedAt`,`touchedAt`,`type`,`watchPartyStreamId`,`watchPartyStreamName`,`want`,`given`,`mute`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

  override fun bind(statement: SupportSQLiteStatement, entity: Topic) {
    statement.bindString(1, entity.chatId)
    statement.bindString(2, entity.name)
    statement.bindLong(3, entity.seq.toLong())
    statement.bindLong(4, entity.readSeq.toLong())
    statement.bindLong(5, entity.recvSeq.toLong())
    val _tmp: Long? = impl.__converters.dateToString(entity.createdAt)
    if (_tmp == null) {
      statement.bindNull(6)
    } else {
      statement.bindLong(6, _tmp)
    }
    val _tmp_1: Long? = impl.__converters.dateToString(entity.updatedAt)
    if (_tmp_1 == null) {
      statement.bindNull(7)
    } else {
      statement.bindLong(7, _tmp_1)
    }
    val _tmp_2: Long? = impl.__converters.dateToString(entity.touchedAt)
    if (_tmp_2 == null) {
      statement.bindNull(8)
    } else {
      statement.bindLong(8, _tmp_2)
    }
    // The type converter result is used directly with toLong, so column 9 is never bound as NULL.
    statement.bindLong(9, impl.__converters.topicTypeToInt(entity.type).toLong())
    val _tmpWatchPartyStreamId: String? = entity.watchPartyStreamId
    if (_tmpWatchPartyStreamId == null) {
      statement.bindNull(10)
    } else {
      statement.bindString(10, _tmpWatchPartyStreamId)
    }
    val _tmpWatchPartyStreamName: String? = entity.watchPartyStreamName
    if (_tmpWatchPartyStreamName == null) {
      statement.bindNull(11)
    } else {
      statement.bindString(11, _tmpWatchPartyStreamName)
    }
    // A null Access stores NULL in both want and given. A present one writes its two strings
    // unchanged.
    val _tmpAccess: Access? = entity.access
    if (_tmpAccess != null) {
      statement.bindString(12, _tmpAccess.want)
      statement.bindString(13, _tmpAccess.given)
    } else {
      statement.bindNull(12)
      statement.bindNull(13)
    }
    val _tmpPrivateData: TopicPrivateData? = entity.privateData
    if (_tmpPrivateData != null) {
      // Mute is stored as 1 or 0, and as NULL when there is no private data. Readers can therefore
      // tell three states apart.
      val _tmp_3: Int = if (_tmpPrivateData.mute) 1 else 0
      statement.bindLong(14, _tmp_3.toLong())
    } else {
      statement.bindNull(14)
    }
  }
}
