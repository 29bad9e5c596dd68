/*
 * Deletes every Notification whose type is in the given list. It builds an IN clause with one
 * placeholder per type, binds each type through the dao's converters, and runs the delete inside a
 * transaction on the dao's database.
 */
package io.melsator.sdk.repository.notifications

import androidx.room.util.appendPlaceholders
import androidx.room.util.newStringBuilder
import androidx.sqlite.db.SupportSQLiteStatement

import io.melsator.sdk.model.notifications.NotificationType

import java.util.concurrent.Callable

public class DeleteNotificationsByTypeCallable(
  private val `$types`: List<NotificationType>,
  private val `dao`: NotificationDao_Impl,
) : Callable<Unit> {
  public override fun call(): Unit {
    val _stringBuilder: StringBuilder = newStringBuilder()
    _stringBuilder.append("DELETE FROM Notification WHERE type in (")
    val _inputSize: Int = `$types`.size
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    val _stmt: SupportSQLiteStatement = dao.__db.compileStatement(_sql)
    // Bind indexes start at 1, so two types bind at indexes 1 and 2, matching the two placeholders
    // in order.
    var _argIndex: Int = 1
    for (_item: NotificationType in `$types`) {
      _stmt.bindString(_argIndex, dao.__converters.notificationTypeToString(_item))
      _argIndex++
    }
    // Because endTransaction sits in the finally block, the delete is rolled back unless
    // setTransactionSuccessful was reached.
    dao.__db.beginTransaction()
    try {
      _stmt.executeUpdateDelete()
      dao.__db.setTransactionSuccessful()
    } finally {
      dao.__db.endTransaction()
    }
  }
}
