/*
 * Sets the mute column of the Topic with the given chatId. Bind the mute value first, then chatId.
 */
package io.melsator.sdk.repository.messaging

import androidx.room.RoomDatabase
import androidx.room.SharedSQLiteStatement

class UpdateTopicMuteStatement(database: RoomDatabase) : SharedSQLiteStatement(database) {
  public override fun createQuery(): String = "UPDATE Topic SET mute=? WHERE chatId = ?"
}
