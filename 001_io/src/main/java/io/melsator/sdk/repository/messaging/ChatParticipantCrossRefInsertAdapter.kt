/*
 * Writes one chat–user participant row, with the optional Access flattened into the want and given
 * columns. OR REPLACE overwrites a conflicting existing row.
 */
package io.melsator.sdk.repository.messaging

import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement

import io.melsator.sdk.model.messaging.Access
import io.melsator.sdk.model.messaging.ChatParticipantCrossRef

class ChatParticipantCrossRefInsertAdapter(database: RoomDatabase) :
    EntityInsertionAdapter<ChatParticipantCrossRef>(database) {
  override fun createQuery(): String = "INSERT OR REPLACE INTO `ChatParticipantCrossRef` (`chatId`,`chatUserId`,`want`,`given`) VALUES (?,?,?,?)"

  override fun bind(statement: SupportSQLiteStatement, entity: ChatParticipantCrossRef) {
    statement.bindString(1, entity.chatId)
    statement.bindString(2, entity.chatUserId)
    // A null Access stores NULL in both columns, so want and given are either both set or both
    // NULL. A present Access writes its two strings as they are.
    val _tmpAccess: Access? = entity.access
    if (_tmpAccess != null) {
      statement.bindString(3, _tmpAccess.want)
      statement.bindString(4, _tmpAccess.given)
    } else {
      statement.bindNull(3)
      statement.bindNull(4)
    }
  }
}
