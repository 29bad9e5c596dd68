/*
 * Writes a Notification as one row, filling each numbered placeholder from one property. INSERT OR
 * REPLACE makes a row that clashes on a key overwrite the old row. Nullable fields bind NULL when
 * absent, type and date pass through the dao's converters, and the icon contributes only its meta
 * map.
 */
package io.melsator.sdk.repository.notifications

import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement

import io.melsator.sdk.model.notifications.Notification
import io.melsator.sdk.model.notifications.NotificationIcon

public class NotificationInsertionAdapter(
  database: RoomDatabase,
  private val `dao`: NotificationDao_Impl,
) : EntityInsertionAdapter<Notification>(database) {
  public override fun createQuery(): String = "INSERT OR REPLACE INTO `Notification` (`id`,`title`,`description`,`type`,`date`,`sourceUniqueId`,`dataJson`,`meta`) VALUES (?,?,?,?,?,?,?,?)"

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
    // type is bound without a null check, so the converter's text is always written to column 4.
    statement.bindString(4, dao.__converters.notificationTypeToString(entity.type))
    // The date converter returns a nullable Long, which is stored as an integer or as NULL.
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
    // Column 8 is NULL both when there is no icon and when the icon's meta converts to null.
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
  }
}
