/*
 * Holds a reusable compiled statement that removes every row from the Notification table, with no
 * arguments to bind.
 */
package io.melsator.sdk.repository.notifications

import androidx.room.RoomDatabase
import androidx.room.SharedSQLiteStatement

public class DeleteAllNotificationsStatement(database: RoomDatabase) :
    SharedSQLiteStatement(database) {
  public override fun createQuery(): String = "DELETE FROM Notification"
}
