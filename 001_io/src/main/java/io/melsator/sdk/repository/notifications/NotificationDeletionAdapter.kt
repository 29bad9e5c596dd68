/*
 * Deletes a Notification row by matching its id, which is bound as the only argument of the
 * reusable delete statement.
 */
package io.melsator.sdk.repository.notifications

import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement

import io.melsator.sdk.model.notifications.Notification

public class NotificationDeletionAdapter(database: RoomDatabase) :
    EntityDeletionOrUpdateAdapter<Notification>(database) {
  public override fun createQuery(): String = "DELETE FROM `Notification` WHERE `id` = ?"

  public override fun bind(statement: SupportSQLiteStatement, entity: Notification) {
    // A null id binds NULL, and because id = NULL matches nothing in SQL, no row is deleted.
    if (entity.id == null) {
      statement.bindNull(1)
    } else {
      statement.bindLong(1, entity.id!!)
    }
  }
}
