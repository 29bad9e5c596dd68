/*
 * Sets seq, recvSeq and updatedAt of one Topic in a single statement. Bind those three in order,
 * with chatId as the fourth argument.
 */
package io.melsator.sdk.repository.messaging

import androidx.room.RoomDatabase
import androidx.room.SharedSQLiteStatement

class UpdateTopicSeqRecvSeqUpdatedAtStatement(database: RoomDatabase) :
    SharedSQLiteStatement(database) {
  public override fun createQuery(): String = "UPDATE Topic SET seq=?,recvSeq=?,updatedAt=? WHERE chatId = ?"
}
