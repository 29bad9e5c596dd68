/*
 * Replaces the want column of the Topic with the given chatId. Bind want first, then chatId.
 */
package io.melsator.sdk.repository.messaging

import androidx.room.RoomDatabase
import androidx.room.SharedSQLiteStatement

class UpdateTopicWantStatement(database: RoomDatabase) : SharedSQLiteStatement(database) {
  public override fun createQuery(): String = "UPDATE Topic SET want=? WHERE chatId = ?"
}
