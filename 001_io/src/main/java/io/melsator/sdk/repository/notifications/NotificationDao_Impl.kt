/*
 * Implements NotificationDao over a Room database. Each write runs in its own transaction through
 * CoroutinesRoom.execute, using the insertion, deletion and update adapters or the shared prepared
 * statements that init builds once. Reads map cursor rows into Notification objects, converting
 * meta into a NotificationIcon, type into NotificationType and date from a timestamp. Every one of
 * these conversions goes through the single Converters instance. getNotifications returns a Flow
 * that Room re-runs whenever the Notification table changes, while getNotification runs one
 * cancellable query. clearPredictionsAndSaveNotification wraps the interface's own body in one
 * suspending transaction.
 */
package io.melsator.sdk.repository.notifications

import android.database.Cursor
import android.os.CancellationSignal
import androidx.room.CoroutinesRoom
import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.RoomSQLiteQuery.Companion.acquire
import androidx.room.SharedSQLiteStatement
import androidx.room.util.appendPlaceholders
import androidx.room.util.createCancellationSignal
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.newStringBuilder
import androidx.room.util.query
import androidx.room.withTransaction
import androidx.sqlite.db.SupportSQLiteStatement
import io.melsator.common.data.database.Converters
import io.melsator.sdk.model.notifications.Notification
import io.melsator.sdk.model.notifications.NotificationIcon
import io.melsator.sdk.model.notifications.NotificationType
import kotlinx.coroutines.flow.Flow
import java.util.Date
import java.util.concurrent.Callable
import kotlin.jvm.JvmStatic

/**
 * Everything the DAO uses is bound to the one database passed in here, so no adapter or statement
 * can outlive it.
 */
public class NotificationDao_Impl(
  __db: RoomDatabase,
) : NotificationDao {
  internal val __db: RoomDatabase

  /**
   * One converter instance is shared by all reads and by deleteNotificationsByType, so a type
   * written as a string and later read back goes through the same mapping in both directions.
   */
  internal val __converters: Converters = Converters()

  private val __insertionAdapterOfNotification: EntityInsertionAdapter<Notification>

  private val __deletionAdapterOfNotification: EntityDeletionOrUpdateAdapter<Notification>

  private val __updateAdapterOfNotification: EntityDeletionOrUpdateAdapter<Notification>

  private val __preparedStmtOfDeleteNotifications: SharedSQLiteStatement

  private val __preparedStmtOfDeleteNotification: SharedSQLiteStatement

  init {
    this.__db = __db
    // The insertion and update adapters receive this DAO as well as the database; the deletion
    // adapter gets only the database.
    this.__insertionAdapterOfNotification = NotificationInsertionAdapter(__db, this)
    this.__deletionAdapterOfNotification = NotificationDeletionAdapter(__db)
    this.__updateAdapterOfNotification = NotificationUpdateAdapter(__db, this)
    this.__preparedStmtOfDeleteNotifications = DeleteAllNotificationsStatement(__db)
    this.__preparedStmtOfDeleteNotification = DeleteNotificationsBySourceStatement(__db)
  }

  /**
   * The row id comes from insertAndReturnId. If the insert throws, endTransaction runs without
   * setTransactionSuccessful, so the transaction is rolled back and the exception reaches the
   * caller.
   */
  public override suspend fun saveNotification(item: Notification): Long = CoroutinesRoom.execute(__db, true, object : Callable<Long> {
    public override fun call(): Long {
      __db.beginTransaction()
      try {
        val _result: Long = __insertionAdapterOfNotification.insertAndReturnId(item)
        __db.setTransactionSuccessful()
        return _result
      } finally {
        __db.endTransaction()
      }
    }
  })

  /**
   * All items are deleted inside one transaction, so a failure part way leaves none of them
   * deleted. An empty list commits an empty transaction.
   */
  public override suspend fun deleteNotifications(items: List<Notification>): Unit = CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
    public override fun call() {
      __db.beginTransaction()
      try {
        __deletionAdapterOfNotification.handleMultiple(items)
        __db.setTransactionSuccessful()
      } finally {
        __db.endTransaction()
      }
    }
  })

  public override suspend fun deleteNotification(item: Notification): Unit = CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
    public override fun call() {
      __db.beginTransaction()
      try {
        __deletionAdapterOfNotification.handle(item)
        __db.setTransactionSuccessful()
      } finally {
        __db.endTransaction()
      }
    }
  })

  /**
   * Only the single given item is passed to the update adapter, inside its own transaction.
   */
  public override suspend fun updateNotifications(item: Notification): Unit = CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
    public override fun call() {
      __db.beginTransaction()
      try {
        __updateAdapterOfNotification.handle(item)
        __db.setTransactionSuccessful()
      } finally {
        __db.endTransaction()
      }
    }
  })

  public override suspend fun clearPredictionsAndSaveNotification(item: Notification,
      types: List<NotificationType>): Unit {
    // withTransaction runs the interface's body inside one transaction, so if the save fails, the
    // clearing done before it is rolled back too.
    return __db.withTransaction { super@NotificationDao_Impl.clearPredictionsAndSaveNotification(item, types) }
  }

  public override suspend fun deleteNotifications(): Unit = CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
    public override fun call() {
      // The shared statement is acquired before the transaction and released in the outer finally,
      // so it goes back to the pool even when the delete or the commit throws.
      val _stmt: SupportSQLiteStatement = __preparedStmtOfDeleteNotifications.acquire()
      try {
        __db.beginTransaction()
        try {
          _stmt.executeUpdateDelete()
          __db.setTransactionSuccessful()
        } finally {
          __db.endTransaction()
        }
      } finally {
        __preparedStmtOfDeleteNotifications.release(_stmt)
      }
    }
  })

  public override suspend fun deleteNotification(sourceUniqueId: String): Unit = CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
    public override fun call() {
      val _stmt: SupportSQLiteStatement = __preparedStmtOfDeleteNotification.acquire()
      var _argIndex: Int = 1
      // Placeholder indices are 1-based, so the id binds to the first and only "?" of the shared
      // statement.
      _stmt.bindString(_argIndex, sourceUniqueId)
      try {
        __db.beginTransaction()
        try {
          _stmt.executeUpdateDelete()
          __db.setTransactionSuccessful()
        } finally {
          __db.endTransaction()
        }
      } finally {
        __preparedStmtOfDeleteNotification.release(_stmt)
      }
    }
  })

  public override fun getNotifications(): Flow<List<Notification>> {
    // The columns are listed explicitly, which fixes their positions for the hard-coded indices
    // below. Rows are ordered by id descending, and date only decides between rows with equal ids.
    val _sql: String = "SELECT `meta`, `Notification`.`id` AS `id`, `Notification`.`title` AS `title`, `Notification`.`description` AS `description`, `Notification`.`type` AS `type`, `Notification`.`date` AS `date`, `Notification`.`sourceUniqueId` AS `sourceUniqueId`, `Notification`.`dataJson` AS `dataJson` FROM Notification ORDER BY Notification.id DESC, Notification.date DESC"
    val _statement: RoomSQLiteQuery = acquire(_sql, 0)
    // Passing false means no transaction is opened for the read. The table list makes the Flow
    // re-run the query and emit a new list after each change to Notification.
    return CoroutinesRoom.createFlow(__db, false, arrayOf("Notification"), object : Callable<List<Notification>> {
      public override fun call(): List<Notification> {
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
          // Column positions follow the order of the SELECT list
          val _cursorIndexOfMeta: Int = 0
          val _cursorIndexOfId: Int = 1
          val _cursorIndexOfTitle: Int = 2
          val _cursorIndexOfDescription: Int = 3
          val _cursorIndexOfType: Int = 4
          val _cursorIndexOfDate: Int = 5
          val _cursorIndexOfSourceUniqueId: Int = 6
          val _cursorIndexOfDataJson: Int = 7
          // The list is presized to the row count, so filling it needs no resizing.
          val _result: MutableList<Notification> = ArrayList<Notification>(_cursor.getCount())
          while (_cursor.moveToNext()) {
            // A NULL meta column gives a null icon. A non-NULL value whose conversion yields a
            // null map throws IllegalStateException, which ends the whole query rather than
            // skipping the row.
            val _tmpMeta: NotificationIcon?
            if (_cursor.isNull(_cursorIndexOfMeta)) {
              _tmpMeta = null
            } else {
              val _tmp: String?
              if (_cursor.isNull(_cursorIndexOfMeta)) {
                _tmp = null
              } else {
                _tmp = _cursor.getString(_cursorIndexOfMeta)
              }
              val _tmp_1: Map<String, String>? = __converters.stringToStringMap(_tmp)
              if (_tmp_1 == null) {
                error("Expected NON-NULL 'kotlin.collections.Map<kotlin.String, kotlin.String>', but it was NULL.")
              } else {
                _tmpMeta = NotificationIcon(_tmp_1)
              }
            }
            val _item: Notification = Notification()
            val _tmpId: Long?
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null
            } else {
              _tmpId = _cursor.getLong(_cursorIndexOfId)
            }
            _item.id = _tmpId
            val _tmpTitle: String?
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _tmpTitle = null
            } else {
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle)
            }
            _item.title = _tmpTitle
            val _tmpDescription: String?
            if (_cursor.isNull(_cursorIndexOfDescription)) {
              _tmpDescription = null
            } else {
              _tmpDescription = _cursor.getString(_cursorIndexOfDescription)
            }
            _item.description = _tmpDescription
            // type is read without a NULL check and handed straight to the converter.
            val _tmpType: NotificationType
            val _tmp_2: String
            _tmp_2 = _cursor.getString(_cursorIndexOfType)
            _tmpType = __converters.stringToNotificationType(_tmp_2)
            _item.type = _tmpType
            val _tmpDate: Date
            val _tmp_3: Long?
            if (_cursor.isNull(_cursorIndexOfDate)) {
              _tmp_3 = null
            } else {
              _tmp_3 = _cursor.getLong(_cursorIndexOfDate)
            }
            // A NULL date column is passed to the converter as null. If the converter returns
            // null, error() throws and no list is emitted for that run.
            val _tmp_4: Date? = __converters.timestampToDate(_tmp_3)
            if (_tmp_4 == null) {
              error("Expected NON-NULL 'java.util.Date', but it was NULL.")
            } else {
              _tmpDate = _tmp_4
            }
            _item.date = _tmpDate
            val _tmpSourceUniqueId: String
            // sourceUniqueId is read without a NULL check and assigned as a non-null String.
            _tmpSourceUniqueId = _cursor.getString(_cursorIndexOfSourceUniqueId)
            _item.sourceUniqueId = _tmpSourceUniqueId
            val _tmpDataJson: String?
            if (_cursor.isNull(_cursorIndexOfDataJson)) {
              _tmpDataJson = null
            } else {
              _tmpDataJson = _cursor.getString(_cursorIndexOfDataJson)
            }
            _item.dataJson = _tmpDataJson
            // The icon, built before the object existed, is attached last.
            _item.notificationIcon = _tmpMeta
            _result.add(_item)
          }
          return _result
        } finally {
          _cursor.close()
        }
      }

      // The same query object serves every re-run of the Flow, so it cannot be released in call's
      // finally. It is released only when this Callable is finalized.
      protected fun finalize() {
        _statement.release()
      }
    })
  }

  public override suspend fun getNotification(sourceUniqueId: String): Notification? {
    // SELECT * gives no fixed column order, so the indices below are looked up by name and throw
    // if a column is missing.
    val _sql: String = "SELECT * FROM Notification WHERE sourceUniqueId = ?"
    val _statement: RoomSQLiteQuery = acquire(_sql, 1)
    var _argIndex: Int = 1
    _statement.bindString(_argIndex, sourceUniqueId)
    // The signal lets cancelling the calling coroutine interrupt the running query.
    val _cancellationSignal: CancellationSignal? = createCancellationSignal()
    // Passing false means this read is not wrapped in a transaction.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, object : Callable<Notification?> {
      public override fun call(): Notification? {
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
          val _cursorIndexOfId: Int = getColumnIndexOrThrow(_cursor, "id")
          val _cursorIndexOfTitle: Int = getColumnIndexOrThrow(_cursor, "title")
          val _cursorIndexOfDescription: Int = getColumnIndexOrThrow(_cursor, "description")
          val _cursorIndexOfType: Int = getColumnIndexOrThrow(_cursor, "type")
          val _cursorIndexOfDate: Int = getColumnIndexOrThrow(_cursor, "date")
          val _cursorIndexOfSourceUniqueId: Int = getColumnIndexOrThrow(_cursor, "sourceUniqueId")
          val _cursorIndexOfDataJson: Int = getColumnIndexOrThrow(_cursor, "dataJson")
          val _cursorIndexOfMeta: Int = getColumnIndexOrThrow(_cursor, "meta")
          val _result: Notification?
          if (_cursor.moveToFirst()) {
            val _tmpMeta: NotificationIcon?
            if (_cursor.isNull(_cursorIndexOfMeta)) {
              _tmpMeta = null
            } else {
              val _tmp: String?
              if (_cursor.isNull(_cursorIndexOfMeta)) {
                _tmp = null
              } else {
                _tmp = _cursor.getString(_cursorIndexOfMeta)
              }
              val _tmp_1: Map<String, String>? = __converters.stringToStringMap(_tmp)
              if (_tmp_1 == null) {
                error("Expected NON-NULL 'kotlin.collections.Map<kotlin.String, kotlin.String>', but it was NULL.")
              } else {
                _tmpMeta = NotificationIcon(_tmp_1)
              }
            }
            _result = Notification()
            val _tmpId: Long?
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null
            } else {
              _tmpId = _cursor.getLong(_cursorIndexOfId)
            }
            _result.id = _tmpId
            val _tmpTitle: String?
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _tmpTitle = null
            } else {
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle)
            }
            _result.title = _tmpTitle
            val _tmpDescription: String?
            if (_cursor.isNull(_cursorIndexOfDescription)) {
              _tmpDescription = null
            } else {
              _tmpDescription = _cursor.getString(_cursorIndexOfDescription)
            }
            _result.description = _tmpDescription
            val _tmpType: NotificationType
            val _tmp_2: String
            _tmp_2 = _cursor.getString(_cursorIndexOfType)
            _tmpType = __converters.stringToNotificationType(_tmp_2)
            _result.type = _tmpType
            val _tmpDate: Date
            val _tmp_3: Long?
            if (_cursor.isNull(_cursorIndexOfDate)) {
              _tmp_3 = null
            } else {
              _tmp_3 = _cursor.getLong(_cursorIndexOfDate)
            }
            val _tmp_4: Date? = __converters.timestampToDate(_tmp_3)
            if (_tmp_4 == null) {
              error("Expected NON-NULL 'java.util.Date', but it was NULL.")
            } else {
              _tmpDate = _tmp_4
            }
            _result.date = _tmpDate
            val _tmpSourceUniqueId: String
            _tmpSourceUniqueId = _cursor.getString(_cursorIndexOfSourceUniqueId)
            _result.sourceUniqueId = _tmpSourceUniqueId
            val _tmpDataJson: String?
            if (_cursor.isNull(_cursorIndexOfDataJson)) {
              _tmpDataJson = null
            } else {
              _tmpDataJson = _cursor.getString(_cursorIndexOfDataJson)
            }
            _result.dataJson = _tmpDataJson
            _result.notificationIcon = _tmpMeta
          } else {
            _result = null
          }
          return _result
        } finally {
          _cursor.close()
          // This query runs exactly once, so it is released right after the cursor is closed.
          _statement.release()
        }
      }
    })
  }

  public override suspend fun deleteNotificationsByType(types: List<NotificationType>): Unit = CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
    public override fun call() {
      // The SQL is rebuilt on each call because the number of placeholders follows the list size,
      // for example three types give "IN (?,?,?)" and an empty list gives "IN ()".
      val _stringBuilder: StringBuilder = newStringBuilder()
      _stringBuilder.append("DELETE FROM Notification WHERE type IN (")
      val _inputSize: Int = types.size
      appendPlaceholders(_stringBuilder, _inputSize)
      _stringBuilder.append(")")
      val _sql: String = _stringBuilder.toString()
      // The statement is compiled fresh for each call rather than taken from a shared pool, since
      // its text varies.
      val _stmt: SupportSQLiteStatement = __db.compileStatement(_sql)
      var _argIndex: Int = 1
      for (_item: NotificationType in types) {
        // Each type is bound as the same string form the read path converts back from, in list
        // order starting at index 1.
        val _tmp: String = __converters.notificationTypeToString(_item)
        _stmt.bindString(_argIndex, _tmp)
        _argIndex++
      }
      // Binding happens before the transaction begins, so only executeUpdateDelete and the commit
      // are inside it.
      __db.beginTransaction()
      try {
        _stmt.executeUpdateDelete()
        __db.setTransactionSuccessful()
      } finally {
        __db.endTransaction()
      }
    }
  })

  public companion object {
    // Reports no converter classes, because Converters is created directly in the field above
    // rather than supplied to the database.
    @JvmStatic
    public fun getRequiredConverters(): List<Class<*>> = emptyList()
  }
}
