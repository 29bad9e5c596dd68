/*
 * Sets seq and recvSeq on the Topic matching chatId and leaves readSeq as stored. chatId binds
 * last.
 */
package io.melsator.sdk.repository.messaging

import androidx.room.RoomDatabase
import androidx.room.SharedSQLiteStatement

class UpdateTopicSeqRecvSeqStatement(database: RoomDatabase) : SharedSQLiteStatement(database) {
  public override fun createQuery(): String = "UPDATE Topic SET seq=?,recvSeq=? WHERE chatId = ?"
}
