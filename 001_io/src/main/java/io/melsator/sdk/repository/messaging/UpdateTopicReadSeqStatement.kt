/*
 * Sets readSeq, seq and recvSeq of one Topic in a single statement. Bind them in that order, then
 * chatId.
 */
package io.melsator.sdk.repository.messaging

import androidx.room.RoomDatabase
import androidx.room.SharedSQLiteStatement

class UpdateTopicReadSeqStatement(database: RoomDatabase) : SharedSQLiteStatement(database) {
  public override fun createQuery(): String = "UPDATE Topic SET readSeq=?,seq=?,recvSeq=? WHERE chatId = ?"
}
