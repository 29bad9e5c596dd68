/*
 * Sets only readSeq on the Topic matching chatId and leaves seq and recvSeq untouched. Bind
 * readSeq first, chatId second.
 */
package io.melsator.sdk.repository.messaging

import androidx.room.RoomDatabase
import androidx.room.SharedSQLiteStatement

class UpdateTopicReadSeqByChatStatement(database: RoomDatabase) :
    SharedSQLiteStatement(database) {
  public override fun createQuery(): String = "UPDATE Topic SET readSeq=? WHERE chatId = ?"
}
