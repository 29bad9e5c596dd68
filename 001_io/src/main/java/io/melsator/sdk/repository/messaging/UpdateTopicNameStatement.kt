/*
 * Renames the Topic with the given chatId. Bind the new name first, then chatId.
 */
package io.melsator.sdk.repository.messaging

import androidx.room.RoomDatabase
import androidx.room.SharedSQLiteStatement

class UpdateTopicNameStatement(database: RoomDatabase) : SharedSQLiteStatement(database) {
  public override fun createQuery(): String = "UPDATE Topic SET name=? WHERE chatId = ?"
}
