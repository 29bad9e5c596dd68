package io.melsator.sdk.repository.analytics

import android.database.Cursor
import android.os.CancellationSignal

import androidx.room.CoroutinesRoom
import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.createCancellationSignal
import androidx.room.util.query
import androidx.sqlite.db.SupportSQLiteStatement

import io.melsator.common.`data`.database.Converters
import io.melsator.sdk.model.analytics.AnalyticsEvent
import io.melsator.sdk.model.analytics.AnalyticsEventType

import java.util.concurrent.Callable
import javax.`annotation`.processing.Generated

@Suppress("CAST_NEVER_SUCCEEDS", "UNCHECKED_CAST")
@Generated(value = ["androidx.room.RoomProcessor"])
internal class AnalyticsDao_Impl(
  __db: RoomDatabase
) : AnalyticsDao {
  private val __db: RoomDatabase

  private val __converters: Converters = Converters()

  private val __insertionAdapterOfAnalyticsEvent: EntityInsertionAdapter<AnalyticsEvent>

  private val __deletionAdapterOfAnalyticsEvent: EntityDeletionOrUpdateAdapter<AnalyticsEvent>

  init {
    this.__db = __db
    this.__insertionAdapterOfAnalyticsEvent = object : EntityInsertionAdapter<AnalyticsEvent>(__db) {
      protected override fun createQuery(): String =
          "INSERT OR IGNORE INTO `AnalyticsEvent` (`id`,`type`,`payload`) VALUES (?,?,?)"

      protected override fun bind(statement: SupportSQLiteStatement, entity: AnalyticsEvent) {
        val _tmpId: Long? = entity.id
        if (_tmpId == null) {
          statement.bindNull(1)
        } else {
          statement.bindLong(1, _tmpId)
        }
        statement.bindString(2, __converters.analyticsEventTypeToString(entity.type))
        val _tmpPayload: String? = entity.payload
        if (_tmpPayload == null) {
          statement.bindNull(3)
        } else {
          statement.bindString(3, _tmpPayload)
        }
      }
    }
    this.__deletionAdapterOfAnalyticsEvent = object :
        EntityDeletionOrUpdateAdapter<AnalyticsEvent>(__db) {
      protected override fun createQuery(): String =
          "DELETE FROM `AnalyticsEvent` WHERE `id` = ?"

      protected override fun bind(statement: SupportSQLiteStatement, entity: AnalyticsEvent) {
        val _tmpId: Long? = entity.id
        if (_tmpId == null) {
          statement.bindNull(1)
        } else {
          statement.bindLong(1, _tmpId)
        }
      }
    }
  }

  public override suspend fun saveAnalyticsEvent(item: AnalyticsEvent): Unit =
      CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
    public override fun call() {
      __db.beginTransaction()
      try {
        __insertionAdapterOfAnalyticsEvent.insert(item)
        __db.setTransactionSuccessful()
      } finally {
        __db.endTransaction()
      }
    }
  })

  public override suspend fun deleteAnalyticsEvent(event: AnalyticsEvent): Unit =
      CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
    public override fun call() {
      __db.beginTransaction()
      try {
        __deletionAdapterOfAnalyticsEvent.handle(event)
        __db.setTransactionSuccessful()
      } finally {
        __db.endTransaction()
      }
    }
  })

  public override suspend fun deleteAnalyticsEvents(events: List<AnalyticsEvent>): Unit =
      CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
    public override fun call() {
      __db.beginTransaction()
      try {
        __deletionAdapterOfAnalyticsEvent.handleMultiple(events)
        __db.setTransactionSuccessful()
      } finally {
        __db.endTransaction()
      }
    }
  })

  public override suspend fun getAnalyticsEvents(limit: Int): List<AnalyticsEvent> {
    val _sql: String = "SELECT * FROM AnalyticsEvent LIMIT ?"
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 1)
    var _argIndex: Int = 1
    _statement.bindLong(_argIndex, limit.toLong())
    val _cancellationSignal: CancellationSignal? = createCancellationSignal()
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, object : Callable<List<AnalyticsEvent>> {
      public override fun call(): List<AnalyticsEvent> {
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
          val _cursorIndexOfId: Int = getColumnIndexOrThrow(_cursor, "id")
          val _cursorIndexOfType: Int = getColumnIndexOrThrow(_cursor, "type")
          val _cursorIndexOfPayload: Int = getColumnIndexOrThrow(_cursor, "payload")
          val _result: MutableList<AnalyticsEvent> = ArrayList<AnalyticsEvent>(_cursor.getCount())
          while (_cursor.moveToNext()) {
            val _item: AnalyticsEvent
            val _tmpId: Long?
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null
            } else {
              _tmpId = _cursor.getLong(_cursorIndexOfId)
            }
            val _tmpType: AnalyticsEventType
            val _tmp: String
            _tmp = _cursor.getString(_cursorIndexOfType)
            _tmpType = __converters.stringToAnalyticsEventType(_tmp)
            val _tmpPayload: String?
            if (_cursor.isNull(_cursorIndexOfPayload)) {
              _tmpPayload = null
            } else {
              _tmpPayload = _cursor.getString(_cursorIndexOfPayload)
            }
            _item = AnalyticsEvent(_tmpId,_tmpType,_tmpPayload)
            _result.add(_item)
          }
          return _result
        } finally {
          _cursor.close()
          _statement.release()
        }
      }
    })
  }

  public companion object {
    @JvmStatic
    public fun getRequiredConverters(): List<Class<*>> = emptyList()
  }
}
