/*
 * Deletes every Topic row whose chatId equals the single bound argument.
 */
package io.melsator.sdk.repository.messaging

import androidx.room.RoomDatabase
import androidx.room.SharedSQLiteStatement

class DeleteTopicStatement(database: RoomDatabase) : SharedSQLiteStatement(database) {
  public override fun createQuery(): String = "DELETE FROM Topic WHERE Topic.chatId = ?"
}
