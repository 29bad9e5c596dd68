/*
 * Updates an existing Notification row found by its id, rewriting all eight columns with the same
 * bindings and converters as the insert path. Arguments 1 to 8 carry the new values and argument 9
 * carries the id for the WHERE clause. Because both ids come from the same entity.id, the row
 * keeps its id.
 */
package io.melsator.sdk.repository.notifications

import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement

import io.melsator.sdk.model.notifications.Notification
import io.melsator.sdk.model.notifications.NotificationIcon

public class NotificationUpdateAdapter(
  database: RoomDatabase,
  private val `dao`: NotificationDao_Impl,
) : EntityDeletionOrUpdateAdapter<Notification>(database) {
  /**
   * UPDATE OR ABORT stops the statement and undoes its changes when a constraint is violated, for
   * example when a new value collides with a unique column.
   */
  public override fun createQuery(): String = "UPDATE OR ABORT `Notification` SET `id` = ?,`title` = ?,`description` = ?,`type` = ?,`date` = ?,`sourceUniqueId` = ?,`dataJson` = ?,`meta` = ? WHERE `id` = ?"

  public override fun bind(statement: SupportSQLiteStatement, entity: Notification) {
    if (entity.id == null) {
      statement.bindNull(1)
    } else {
      statement.bindLong(1, entity.id!!)
    }
    if (entity.title == null) {
      statement.bindNull(2)
    } else {
      statement.bindString(2, entity.title!!)
    }
    if (entity.description == null) {
      statement.bindNull(3)
    } else {
      statement.bindString(3, entity.description!!)
    }
    statement.bindString(4, dao.__converters.notificationTypeToString(entity.type))
    val _tmpDate: Long? = dao.__converters.dateToString(entity.date)
    if (_tmpDate == null) {
      statement.bindNull(5)
    } else {
      statement.bindLong(5, _tmpDate)
    }
    statement.bindString(6, entity.sourceUniqueId)
    if (entity.dataJson == null) {
      statement.bindNull(7)
    } else {
      statement.bindString(7, entity.dataJson!!)
    }
    val _tmpNotificationIcon: NotificationIcon? = entity.notificationIcon
    if (_tmpNotificationIcon != null) {
      val _tmp: String? = dao.__converters.stringMapToString(_tmpNotificationIcon.meta)
      if (_tmp == null) {
        statement.bindNull(8)
      } else {
        statement.bindString(8, _tmp)
      }
    } else {
      statement.bindNull(8)
    }
    // With a null id the WHERE clause matches no row, so the update changes nothing.
    if (entity.id == null) {
      statement.bindNull(9)
    } else {
      statement.bindLong(9, entity.id!!)
    }
  }
}
