/*
 * Holds a reusable compiled statement that deletes the Notification rows whose sourceUniqueId
 * equals the one argument bound at index 1.
 */
package io.melsator.sdk.repository.notifications

import androidx.room.RoomDatabase
import androidx.room.SharedSQLiteStatement

public class DeleteNotificationsBySourceStatement(database: RoomDatabase) :
    SharedSQLiteStatement(database) {
  public override fun createQuery(): String = "DELETE FROM Notification WHERE sourceUniqueId = ?"
}
