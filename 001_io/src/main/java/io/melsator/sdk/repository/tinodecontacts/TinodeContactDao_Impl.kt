/*
 * Stores and reads TinodeContact rows in a Room-managed SQLite table. On write, entities become
 * bound statement parameters; on read, cursor rows become TinodeContact or TinodeContactMerge
 * objects. Writes go through one insertion adapter and three shared UPDATE statements defined once
 * in init. Each write runs inside a transaction through CoroutinesRoom and returns its statement
 * afterwards. One-shot reads are suspend functions that release their query when done, while
 * getContactsByName, getAllTinodeContacts and observeTinodeContact return Flows that rerun their
 * query whenever the TinodeContact table changes. Dates pass through one shared Converters
 * instance, booleans are stored as 0 or 1, and Access is split across the want and given columns.
 */
package io.melsator.sdk.repository.tinodecontacts

import android.database.Cursor
import android.os.CancellationSignal

import androidx.room.CoroutinesRoom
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
import io.melsator.sdk.model.messaging.Access
import io.melsator.sdk.model.tinodecontact.TinodeContact
import io.melsator.sdk.model.tinodecontact.TinodeContactMerge

import java.util.ArrayList
import java.util.Date
import java.util.concurrent.Callable

import kotlinx.coroutines.flow.Flow

/**
 * Implements TinodeContactDao against the single RoomDatabase passed to the constructor; every
 * adapter, shared statement and query below is tied to that database.
 */
@Suppress("UNCHECKED_CAST", "DEPRECATION")
internal class TinodeContactDao_Impl(
  __db: RoomDatabase,
) : TinodeContactDao {
  /**
   * Used for every query, transaction and statement compile in this class, so all reads and writes
   * see the same database and its invalidation tracking.
   */
  internal val __db: RoomDatabase

  /**
   * Turns a TinodeContact into one INSERT OR REPLACE and is used by both saveContacts and
   * saveTinodeContact, so a change to the column list in createQuery must stay in step with the
   * placeholder numbers in bind.
   */
  private val __insertionAdapterOfTinodeContact: EntityInsertionAdapter<TinodeContact>

  /**
   * One Converters instance shared by every write and read to map lastSeenTime between Date and
   * the Long stored in the table; it is constructed here directly, and the companion's
   * getRequiredConverters lists no converter classes.
   */
  internal val __converters: Converters = Converters()

  /**
   * Acquire it before use and release it afterwards, so the one compiled UPDATE can be handed out
   * again on the next call.
   */
  private val __preparedStmtOfSetTinodeContactPresences: SharedSQLiteStatement

  /**
   * Placeholder order is online, lastSeenTime, chatUserId; setTinodeContactOnline binds them in
   * exactly that order.
   */
  private val __preparedStmtOfSetTinodeContactOnline: SharedSQLiteStatement

  /**
   * Rewrites both externalId and bypassId of the row matched by chatUserId; either may be set to
   * NULL.
   */
  private val __preparedStmtOfSetTinodeContactIds: SharedSQLiteStatement

  init {
    this.__db = __db
    this.__insertionAdapterOfTinodeContact = object : EntityInsertionAdapter<TinodeContact>(__db) {
      // OR REPLACE means a new row that clashes with an existing row on a unique or primary key
      // replaces it instead of failing, so saving a contact that already exists overwrites every
      // column, including with NULLs.
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `TinodeContact` (`chatUserId`,`externalId`,`bypassId`,`chatName`,`online`,`photoData`,`privateData`,`lastSeenTime`,`want`,`given`) VALUES (?,?,?,?,?,?,?,?,?,?)"

      // Placeholders are 1-based and follow the column order of createQuery: chatUserId is 1 and
      // given is 10. chatUserId is bound without a null check because the entity field is
      // non-null.
      protected override fun bind(statement: SupportSQLiteStatement, entity: TinodeContact) {
        statement.bindString(1, entity.chatUserId)
        val _tmpExternalId: String? = entity.externalId
        if (_tmpExternalId == null) {
          statement.bindNull(2)
        } else {
          statement.bindString(2, _tmpExternalId)
        }
        val _tmpBypassId: String? = entity.bypassId
        if (_tmpBypassId == null) {
          statement.bindNull(3)
        } else {
          statement.bindString(3, _tmpBypassId)
        }
        val _tmpChatName: String? = entity.chatName
        if (_tmpChatName == null) {
          statement.bindNull(4)
        } else {
          statement.bindString(4, _tmpChatName)
        }
        // Booleans are stored as integers: true binds 1 and false binds 0; every read turns any
        // nonzero value back into true.
        val _tmp: Int = if (entity.online) 1 else 0
        statement.bindLong(5, _tmp.toLong())
        val _tmpPhotoData: String? = entity.photoData
        if (_tmpPhotoData == null) {
          statement.bindNull(6)
        } else {
          statement.bindString(6, _tmpPhotoData)
        }
        val _tmpPrivateData: String? = entity.privateData
        if (_tmpPrivateData == null) {
          statement.bindNull(7)
        } else {
          statement.bindString(7, _tmpPrivateData)
        }
        // The Long? returned by dateToString decides the binding: null leaves the column NULL, and
        // any number is stored as an integer that timestampToDate turns back into a Date on read.
        val _tmpLastSeenTime: Long? = __converters.dateToString(entity.lastSeenTime)
        if (_tmpLastSeenTime == null) {
          statement.bindNull(8)
        } else {
          statement.bindLong(8, _tmpLastSeenTime)
        }
        // want and given both come from entity.access. A null Access binds NULL to both columns,
        // which is exactly the case that reads back as a null Access.
        val _tmpWant: String? = entity.access?.want
        if (_tmpWant == null) {
          statement.bindNull(9)
        } else {
          statement.bindString(9, _tmpWant)
        }
        val _tmpGiven: String? = entity.access?.given
        if (_tmpGiven == null) {
          statement.bindNull(10)
        } else {
          statement.bindString(10, _tmpGiven)
        }
      }
    }
    // There is no WHERE clause, so this statement changes the online column of every row at once.
    this.__preparedStmtOfSetTinodeContactPresences = object : SharedSQLiteStatement(__db) {
      public override fun createQuery(): String {
        val _query: String = "UPDATE TinodeContact SET online = ?"
        return _query
      }
    }
    this.__preparedStmtOfSetTinodeContactOnline = object : SharedSQLiteStatement(__db) {
      public override fun createQuery(): String {
        val _query: String = "UPDATE TinodeContact SET online = ?, lastSeenTime = ? WHERE chatUserId = ?"
        return _query
      }
    }
    // A chatUserId with no matching row leaves the table untouched; this UPDATE never inserts a
    // row.
    this.__preparedStmtOfSetTinodeContactIds = object : SharedSQLiteStatement(__db) {
      public override fun createQuery(): String {
        val _query: String = "UPDATE TinodeContact SET externalId = ? , bypassId = ? WHERE chatUserId = ?"
        return _query
      }
    }
  }

  /**
   * Inserts all items in one transaction. If any insert throws, setTransactionSuccessful is
   * skipped and endTransaction rolls the whole batch back, so either every row is written or none
   * is. An empty list opens an empty transaction and changes nothing.
   */
  public override suspend fun saveContacts(items: List<TinodeContact>): Unit = CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
    public override fun call() {
      __db.beginTransaction()
      try {
        // The adapter binds and executes its INSERT once per item in the list.
        __insertionAdapterOfTinodeContact.insert(items)
        __db.setTransactionSuccessful()
      } finally {
        __db.endTransaction()
      }
    }
  })

  /**
   * Single-entity form of saveContacts; the same INSERT OR REPLACE overwrites an existing row with
   * a matching key.
   */
  public override suspend fun saveTinodeContact(item: TinodeContact): Unit = CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
    public override fun call() {
      __db.beginTransaction()
      try {
        __insertionAdapterOfTinodeContact.insert(item)
        __db.setTransactionSuccessful()
      } finally {
        __db.endTransaction()
      }
    }
  })

  // Runs the interface's default merge logic inside a single transaction
  public override suspend fun mergeContacts(items: List<TinodeContact>): Unit = __db.withTransaction {
    // The super@ label selects the interface's default body; calling mergeContacts without it
    // would re-enter this override and recurse until the stack overflows.
    super@TinodeContactDao_Impl.mergeContacts(items)
  }

  /**
   * Sets online to the same value for every stored contact; passing false, for example, marks all
   * of them offline in a single statement.
   */
  public override suspend fun setTinodeContactPresences(online: Boolean): Unit = CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
    public override fun call() {
      // acquire hands out the shared compiled statement. The outer finally returns it with release
      // even when the update throws, so later calls can still reuse it.
      val _stmt: SupportSQLiteStatement = __preparedStmtOfSetTinodeContactPresences.acquire()
      try {
        var _argIndex: Int = 1
        val _tmp: Int = if (online) 1 else 0
        // The single placeholder gets 1 for true and 0 for false.
        _stmt.bindLong(_argIndex, _tmp.toLong())
        __db.beginTransaction()
        try {
          // The number of changed rows returned here is discarded, so callers cannot tell whether
          // any contact existed.
          _stmt.executeUpdateDelete()
          __db.setTransactionSuccessful()
        } finally {
          __db.endTransaction()
        }
      } finally {
        __preparedStmtOfSetTinodeContactPresences.release(_stmt)
      }
    }
  })

  /**
   * Records one contact's presence change: online and lastSeenTime are written together for the
   * row whose chatUserId matches, and nothing happens if no row matches.
   */
  public override suspend fun setTinodeContactOnline(
    chatUserId: String,
    online: Boolean,
    date: Date,
  ): Unit = CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
    public override fun call() {
      val _stmt: SupportSQLiteStatement = __preparedStmtOfSetTinodeContactOnline.acquire()
      try {
        var _argIndex: Int = 1
        val _tmp: Int = if (online) 1 else 0
        _stmt.bindLong(_argIndex, _tmp.toLong())
        _argIndex = 2
        // date is non-null, but the converter returns Long?, so the null branch still binds NULL
        // if it yields no value.
        val _tmpLastSeenTime: Long? = __converters.dateToString(date)
        if (_tmpLastSeenTime == null) {
          _stmt.bindNull(_argIndex)
        } else {
          _stmt.bindLong(_argIndex, _tmpLastSeenTime)
        }
        // Index 3 is the WHERE placeholder; binding the values in a different order would update
        // the wrong columns or match the wrong row.
        _argIndex = 3
        _stmt.bindString(_argIndex, chatUserId)
        __db.beginTransaction()
        try {
          _stmt.executeUpdateDelete()
          __db.setTransactionSuccessful()
        } finally {
          __db.endTransaction()
        }
      } finally {
        __preparedStmtOfSetTinodeContactOnline.release(_stmt)
      }
    }
  })

  /**
   * Overwrites both ids of one contact. Passing null for either clears that column, so a caller
   * changing only one id must pass the current value of the other.
   */
  public override suspend fun setTinodeContactIds(
    chatUserId: String,
    externalId: String?,
    bypassId: String?,
  ): Unit = CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
    public override fun call() {
      val _stmt: SupportSQLiteStatement = __preparedStmtOfSetTinodeContactIds.acquire()
      try {
        var _argIndex: Int = 1
        if (externalId == null) {
          _stmt.bindNull(_argIndex)
        } else {
          _stmt.bindString(_argIndex, externalId)
        }
        _argIndex = 2
        if (bypassId == null) {
          _stmt.bindNull(_argIndex)
        } else {
          _stmt.bindString(_argIndex, bypassId)
        }
        _argIndex = 3
        _stmt.bindString(_argIndex, chatUserId)
        __db.beginTransaction()
        try {
          _stmt.executeUpdateDelete()
          __db.setTransactionSuccessful()
        } finally {
          __db.endTransaction()
        }
      } finally {
        __preparedStmtOfSetTinodeContactIds.release(_stmt)
      }
    }
  })

  /**
   * Substring search on chatName built as '%' || query || '%'. The query "an" matches "Anna" and
   * "Dan", because SQLite's LIKE ignores ASCII case by default. An empty query matches every row
   * whose chatName is not NULL, and rows with a NULL chatName never match.
   */
  public override fun getContactsByName(query: String): Flow<List<TinodeContact>> {
    // The statement is bound once here and reused on every Flow emission, so it is released only
    // in finalize rather than after each query.
    val _statement: RoomSQLiteQuery = acquire("SELECT * FROM TinodeContact WHERE chatName LIKE '%' || ? || '%'", 1)
    var _argIndex: Int = 1
    _statement.bindString(_argIndex, query)
    // Listing the TinodeContact table makes the Flow rerun call() whenever that table is
    // invalidated by a write, including writes to rows whose names do not match.
    return CoroutinesRoom.createFlow(__db, false, arrayOf("TinodeContact"), object : Callable<List<TinodeContact>> {
      protected fun finalize() {
        _statement.release()
      }

      public override fun call(): List<TinodeContact> {
        // The false and null arguments ask for no cursor copy and no cancellation signal; the
        // cursor is closed in finally after every run.
        val _cursor: Cursor = androidx.room.util.query(__db, _statement, false, null)
        try {
          // Columns are found by name, so SELECT * works whatever order the table's columns have;
          // a missing column makes getColumnIndexOrThrow throw.
          val _cursorIndexOfChatUserId: Int = getColumnIndexOrThrow(_cursor, "chatUserId")
          val _cursorIndexOfExternalId: Int = getColumnIndexOrThrow(_cursor, "externalId")
          val _cursorIndexOfBypassId: Int = getColumnIndexOrThrow(_cursor, "bypassId")
          val _cursorIndexOfChatName: Int = getColumnIndexOrThrow(_cursor, "chatName")
          val _cursorIndexOfOnline: Int = getColumnIndexOrThrow(_cursor, "online")
          val _cursorIndexOfPhotoData: Int = getColumnIndexOrThrow(_cursor, "photoData")
          val _cursorIndexOfPrivateData: Int = getColumnIndexOrThrow(_cursor, "privateData")
          val _cursorIndexOfLastSeenTime: Int = getColumnIndexOrThrow(_cursor, "lastSeenTime")
          val _cursorIndexOfWant: Int = getColumnIndexOrThrow(_cursor, "want")
          val _cursorIndexOfGiven: Int = getColumnIndexOrThrow(_cursor, "given")
          // getCount presizes the list to the number of matching rows.
          val _result: MutableList<TinodeContact> = ArrayList<TinodeContact>(_cursor.getCount())
          while (_cursor.moveToNext()) {
            val _item: TinodeContact
            val _tmpChatUserId: String
            _tmpChatUserId = _cursor.getString(_cursorIndexOfChatUserId)
            val _tmpExternalId: String?
            if (_cursor.isNull(_cursorIndexOfExternalId)) {
              _tmpExternalId = null
            } else {
              _tmpExternalId = _cursor.getString(_cursorIndexOfExternalId)
            }
            val _tmpBypassId: String?
            if (_cursor.isNull(_cursorIndexOfBypassId)) {
              _tmpBypassId = null
            } else {
              _tmpBypassId = _cursor.getString(_cursorIndexOfBypassId)
            }
            val _tmpChatName: String?
            if (_cursor.isNull(_cursorIndexOfChatName)) {
              _tmpChatName = null
            } else {
              _tmpChatName = _cursor.getString(_cursorIndexOfChatName)
            }
            val _tmpOnline: Boolean
            val _tmp: Int
            _tmp = _cursor.getInt(_cursorIndexOfOnline)
            // Any nonzero integer reads as true, which matches the 1 written by bind.
            _tmpOnline = _tmp != 0
            val _tmpPhotoData: String?
            if (_cursor.isNull(_cursorIndexOfPhotoData)) {
              _tmpPhotoData = null
            } else {
              _tmpPhotoData = _cursor.getString(_cursorIndexOfPhotoData)
            }
            val _tmpPrivateData: String?
            if (_cursor.isNull(_cursorIndexOfPrivateData)) {
              _tmpPrivateData = null
            } else {
              _tmpPrivateData = _cursor.getString(_cursorIndexOfPrivateData)
            }
            val _tmpLastSeenTime: Date?
            val _tmp_1: Long?
            if (_cursor.isNull(_cursorIndexOfLastSeenTime)) {
              _tmp_1 = null
            } else {
              _tmp_1 = _cursor.getLong(_cursorIndexOfLastSeenTime)
            }
            // timestampToDate receives null for a NULL column, and its result becomes
            // lastSeenTime.
            _tmpLastSeenTime = __converters.timestampToDate(_tmp_1)
            val _tmpWant: Access?
            if (_cursor.isNull(_cursorIndexOfWant) && _cursor.isNull(_cursorIndexOfGiven)) {
              _tmpWant = null
            } else {
              _tmpWant = Access(_cursor.getString(_cursorIndexOfWant),_cursor.getString(_cursorIndexOfGiven))
            }
            // Arguments follow the TinodeContact constructor order, ending with the Access built
            // above.
            _item = TinodeContact(_tmpChatUserId,_tmpExternalId,_tmpBypassId,_tmpChatName,_tmpOnline,_tmpPhotoData,_tmpPrivateData,_tmpLastSeenTime,_tmpWant)
            _result.add(_item)
          }
          return _result
        } finally {
          _cursor.close()
        }
      }
    })
  }

  /**
   * Fetches the merge view for a batch of chatUserIds, with one placeholder per id. For three ids
   * the SQL ends in in (?,?,?) and the ids are bound at indexes 1 to 3. An empty list yields in
   * (), which SQLite accepts and matches nothing, so the result is empty. Duplicate ids still
   * return each row once, and rows come back in no guaranteed order.
   */
  public override suspend fun getContactsByIds(ids: List<String>): List<TinodeContactMerge> {
    val _stringBuilder: StringBuilder = newStringBuilder()
    _stringBuilder.append("SELECT * FROM TinodeContact WHERE chatUserId in (")
    val _inputSize: Int = ids.size
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    // The 0 counts the fixed parameters before the list; this query has none.
    val _argCount: Int = 0 + _inputSize
    val _statement: RoomSQLiteQuery = acquire(_sql, _argCount)
    var _argIndex: Int = 1
    for (_item: String in ids) {
      _statement.bindString(_argIndex, _item)
      _argIndex++
    }
    // Lets cancellation of the calling coroutine cancel the running query.
    val _cancellationSignal: CancellationSignal? = createCancellationSignal()
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, object : Callable<List<TinodeContactMerge>> {
      public override fun call(): List<TinodeContactMerge> {
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
          // Only the four columns that TinodeContactMerge needs are looked up; the rest of the
          // SELECT * row is ignored.
          val _cursorIndexOfChatUserId: Int = getColumnIndexOrThrow(_cursor, "chatUserId")
          val _cursorIndexOfOnline: Int = getColumnIndexOrThrow(_cursor, "online")
          val _cursorIndexOfPrivateData: Int = getColumnIndexOrThrow(_cursor, "privateData")
          val _cursorIndexOfLastSeenTime: Int = getColumnIndexOrThrow(_cursor, "lastSeenTime")
          val _result: MutableList<TinodeContactMerge> = ArrayList<TinodeContactMerge>(_cursor.getCount())
          while (_cursor.moveToNext()) {
            val _item_1: TinodeContactMerge
            val _tmpChatUserId: String
            _tmpChatUserId = _cursor.getString(_cursorIndexOfChatUserId)
            val _tmpOnline: Boolean
            val _tmp: Int
            _tmp = _cursor.getInt(_cursorIndexOfOnline)
            _tmpOnline = _tmp != 0
            val _tmpPrivateData: String?
            if (_cursor.isNull(_cursorIndexOfPrivateData)) {
              _tmpPrivateData = null
            } else {
              _tmpPrivateData = _cursor.getString(_cursorIndexOfPrivateData)
            }
            val _tmpLastSeenTime: Date?
            val _tmp_1: Long?
            if (_cursor.isNull(_cursorIndexOfLastSeenTime)) {
              _tmp_1 = null
            } else {
              _tmp_1 = _cursor.getLong(_cursorIndexOfLastSeenTime)
            }
            _tmpLastSeenTime = __converters.timestampToDate(_tmp_1)
            // The constructor order is chatUserId, online, lastSeenTime, privateData, which
            // differs from the order in which the columns were read.
            _item_1 = TinodeContactMerge(_tmpChatUserId,_tmpOnline,_tmpLastSeenTime,_tmpPrivateData)
            _result.add(_item_1)
          }
          return _result
        } finally {
          _cursor.close()
          // This is a one-shot query, so the statement is released together with the cursor,
          // unlike the Flow queries that keep it until finalize.
          _statement.release()
        }
      }
    })
  }

  /**
   * Emits the whole table as a list, then emits again after every write to TinodeContact.
   */
  public override fun getAllTinodeContacts(): Flow<List<TinodeContact>> {
    // want and given come first, followed by the table's other columns, each aliased to its own
    // name. The fixed indexes in call() depend on this exact order, so editing the list means
    // renumbering them.
    val _sql: String = "SELECT `want`, `given`, `TinodeContact`.`chatUserId` AS `chatUserId`, `TinodeContact`.`externalId` AS `externalId`, `TinodeContact`.`bypassId` AS `bypassId`, `TinodeContact`.`chatName` AS `chatName`, `TinodeContact`.`online` AS `online`, `TinodeContact`.`photoData` AS `photoData`, `TinodeContact`.`privateData` AS `privateData`, `TinodeContact`.`lastSeenTime` AS `lastSeenTime` FROM TinodeContact"
    // The query has no parameters, so the argument count is 0.
    val _statement: RoomSQLiteQuery = acquire(_sql, 0)
    return CoroutinesRoom.createFlow(__db, false, arrayOf("TinodeContact"), object : Callable<List<TinodeContact>> {
      // The statement is released only when this callable is finalized, because the Flow may rerun
      // the same statement many times.
      protected fun finalize() {
        _statement.release()
      }

      public override fun call(): List<TinodeContact> {
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
          // Column positions follow the order of the SELECT list above
          val _cursorIndexOfWant: Int = 0
          val _cursorIndexOfGiven: Int = 1
          val _cursorIndexOfChatUserId: Int = 2
          val _cursorIndexOfExternalId: Int = 3
          val _cursorIndexOfBypassId: Int = 4
          val _cursorIndexOfChatName: Int = 5
          val _cursorIndexOfOnline: Int = 6
          val _cursorIndexOfPhotoData: Int = 7
          val _cursorIndexOfPrivateData: Int = 8
          val _cursorIndexOfLastSeenTime: Int = 9
          val _result: MutableList<TinodeContact> = ArrayList<TinodeContact>(_cursor.getCount())
          while (_cursor.moveToNext()) {
            val _item: TinodeContact
            val _tmpChatUserId: String
            _tmpChatUserId = _cursor.getString(_cursorIndexOfChatUserId)
            val _tmpExternalId: String?
            if (_cursor.isNull(_cursorIndexOfExternalId)) {
              _tmpExternalId = null
            } else {
              _tmpExternalId = _cursor.getString(_cursorIndexOfExternalId)
            }
            val _tmpBypassId: String?
            if (_cursor.isNull(_cursorIndexOfBypassId)) {
              _tmpBypassId = null
            } else {
              _tmpBypassId = _cursor.getString(_cursorIndexOfBypassId)
            }
            val _tmpChatName: String?
            if (_cursor.isNull(_cursorIndexOfChatName)) {
              _tmpChatName = null
            } else {
              _tmpChatName = _cursor.getString(_cursorIndexOfChatName)
            }
            val _tmpOnline: Boolean
            val _tmp: Int
            _tmp = _cursor.getInt(_cursorIndexOfOnline)
            _tmpOnline = _tmp != 0
            val _tmpPhotoData: String?
            if (_cursor.isNull(_cursorIndexOfPhotoData)) {
              _tmpPhotoData = null
            } else {
              _tmpPhotoData = _cursor.getString(_cursorIndexOfPhotoData)
            }
            val _tmpPrivateData: String?
            if (_cursor.isNull(_cursorIndexOfPrivateData)) {
              _tmpPrivateData = null
            } else {
              _tmpPrivateData = _cursor.getString(_cursorIndexOfPrivateData)
            }
            val _tmpLastSeenTime: Date?
            val _tmp_1: Long?
            if (_cursor.isNull(_cursorIndexOfLastSeenTime)) {
              _tmp_1 = null
            } else {
              _tmp_1 = _cursor.getLong(_cursorIndexOfLastSeenTime)
            }
            _tmpLastSeenTime = __converters.timestampToDate(_tmp_1)
            // The same both-NULL rule as in getContactsByName decides whether access is null.
            val _tmpWant: Access?
            if (_cursor.isNull(_cursorIndexOfWant) && _cursor.isNull(_cursorIndexOfGiven)) {
              _tmpWant = null
            } else {
              _tmpWant = Access(_cursor.getString(_cursorIndexOfWant),_cursor.getString(_cursorIndexOfGiven))
            }
            _item = TinodeContact(_tmpChatUserId,_tmpExternalId,_tmpBypassId,_tmpChatName,_tmpOnline,_tmpPhotoData,_tmpPrivateData,_tmpLastSeenTime,_tmpWant)
            _result.add(_item)
          }
          return _result
        } finally {
          _cursor.close()
        }
      }
    })
  }

  /**
   * Returns the contact with this chatUserId, or null when no row matches.
   */
  public override suspend fun getTinodeContact(chatUserId: String): TinodeContact? {
    val _sql: String = "SELECT * FROM TinodeContact WHERE chatUserId = ?"
    val _statement: RoomSQLiteQuery = acquire(_sql, 1)
    var _argIndex: Int = 1
    _statement.bindString(_argIndex, chatUserId)
    val _cancellationSignal: CancellationSignal? = createCancellationSignal()
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, object : Callable<TinodeContact?> {
      public override fun call(): TinodeContact? {
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
          val _cursorIndexOfChatUserId: Int = getColumnIndexOrThrow(_cursor, "chatUserId")
          val _cursorIndexOfExternalId: Int = getColumnIndexOrThrow(_cursor, "externalId")
          val _cursorIndexOfBypassId: Int = getColumnIndexOrThrow(_cursor, "bypassId")
          val _cursorIndexOfChatName: Int = getColumnIndexOrThrow(_cursor, "chatName")
          val _cursorIndexOfOnline: Int = getColumnIndexOrThrow(_cursor, "online")
          val _cursorIndexOfPhotoData: Int = getColumnIndexOrThrow(_cursor, "photoData")
          val _cursorIndexOfPrivateData: Int = getColumnIndexOrThrow(_cursor, "privateData")
          val _cursorIndexOfLastSeenTime: Int = getColumnIndexOrThrow(_cursor, "lastSeenTime")
          val _cursorIndexOfWant: Int = getColumnIndexOrThrow(_cursor, "want")
          val _cursorIndexOfGiven: Int = getColumnIndexOrThrow(_cursor, "given")
          val _result: TinodeContact?
          if (_cursor.moveToFirst()) {
            val _tmpChatUserId: String
            _tmpChatUserId = _cursor.getString(_cursorIndexOfChatUserId)
            val _tmpExternalId: String?
            if (_cursor.isNull(_cursorIndexOfExternalId)) {
              _tmpExternalId = null
            } else {
              _tmpExternalId = _cursor.getString(_cursorIndexOfExternalId)
            }
            val _tmpBypassId: String?
            if (_cursor.isNull(_cursorIndexOfBypassId)) {
              _tmpBypassId = null
            } else {
              _tmpBypassId = _cursor.getString(_cursorIndexOfBypassId)
            }
            val _tmpChatName: String?
            if (_cursor.isNull(_cursorIndexOfChatName)) {
              _tmpChatName = null
            } else {
              _tmpChatName = _cursor.getString(_cursorIndexOfChatName)
            }
            val _tmpOnline: Boolean
            val _tmp: Int
            _tmp = _cursor.getInt(_cursorIndexOfOnline)
            _tmpOnline = _tmp != 0
            val _tmpPhotoData: String?
            if (_cursor.isNull(_cursorIndexOfPhotoData)) {
              _tmpPhotoData = null
            } else {
              _tmpPhotoData = _cursor.getString(_cursorIndexOfPhotoData)
            }
            val _tmpPrivateData: String?
            if (_cursor.isNull(_cursorIndexOfPrivateData)) {
              _tmpPrivateData = null
            } else {
              _tmpPrivateData = _cursor.getString(_cursorIndexOfPrivateData)
            }
            val _tmpLastSeenTime: Date?
            val _tmp_1: Long?
            if (_cursor.isNull(_cursorIndexOfLastSeenTime)) {
              _tmp_1 = null
            } else {
              _tmp_1 = _cursor.getLong(_cursorIndexOfLastSeenTime)
            }
            _tmpLastSeenTime = __converters.timestampToDate(_tmp_1)
            val _tmpWant: Access?
            if (_cursor.isNull(_cursorIndexOfWant) && _cursor.isNull(_cursorIndexOfGiven)) {
              _tmpWant = null
            } else {
              _tmpWant = Access(_cursor.getString(_cursorIndexOfWant),_cursor.getString(_cursorIndexOfGiven))
            }
            _result = TinodeContact(_tmpChatUserId,_tmpExternalId,_tmpBypassId,_tmpChatName,_tmpOnline,_tmpPhotoData,_tmpPrivateData,_tmpLastSeenTime,_tmpWant)
          } else {
            _result = null
          }
          return _result
        } finally {
          _cursor.close()
          _statement.release()
        }
      }
    })
  }

  /**
   * Looks up a contact by externalId. Rows whose externalId is NULL never match, since = against
   * NULL is not true in SQL. If several rows share the id, the first row the cursor returns is
   * used, with no ordering applied.
   */
  public override suspend fun getTinodeContactByExternalId(externalId: String): TinodeContact? {
    val _sql: String = "SELECT * FROM TinodeContact WHERE externalId = ?"
    val _statement: RoomSQLiteQuery = acquire(_sql, 1)
    var _argIndex: Int = 1
    _statement.bindString(_argIndex, externalId)
    val _cancellationSignal: CancellationSignal? = createCancellationSignal()
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, object : Callable<TinodeContact?> {
      public override fun call(): TinodeContact? {
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
          val _cursorIndexOfChatUserId: Int = getColumnIndexOrThrow(_cursor, "chatUserId")
          val _cursorIndexOfExternalId: Int = getColumnIndexOrThrow(_cursor, "externalId")
          val _cursorIndexOfBypassId: Int = getColumnIndexOrThrow(_cursor, "bypassId")
          val _cursorIndexOfChatName: Int = getColumnIndexOrThrow(_cursor, "chatName")
          val _cursorIndexOfOnline: Int = getColumnIndexOrThrow(_cursor, "online")
          val _cursorIndexOfPhotoData: Int = getColumnIndexOrThrow(_cursor, "photoData")
          val _cursorIndexOfPrivateData: Int = getColumnIndexOrThrow(_cursor, "privateData")
          val _cursorIndexOfLastSeenTime: Int = getColumnIndexOrThrow(_cursor, "lastSeenTime")
          val _cursorIndexOfWant: Int = getColumnIndexOrThrow(_cursor, "want")
          val _cursorIndexOfGiven: Int = getColumnIndexOrThrow(_cursor, "given")
          val _result: TinodeContact?
          if (_cursor.moveToFirst()) {
            val _tmpChatUserId: String
            _tmpChatUserId = _cursor.getString(_cursorIndexOfChatUserId)
            val _tmpExternalId: String?
            if (_cursor.isNull(_cursorIndexOfExternalId)) {
              _tmpExternalId = null
            } else {
              _tmpExternalId = _cursor.getString(_cursorIndexOfExternalId)
            }
            val _tmpBypassId: String?
            if (_cursor.isNull(_cursorIndexOfBypassId)) {
              _tmpBypassId = null
            } else {
              _tmpBypassId = _cursor.getString(_cursorIndexOfBypassId)
            }
            val _tmpChatName: String?
            if (_cursor.isNull(_cursorIndexOfChatName)) {
              _tmpChatName = null
            } else {
              _tmpChatName = _cursor.getString(_cursorIndexOfChatName)
            }
            val _tmpOnline: Boolean
            val _tmp: Int
            _tmp = _cursor.getInt(_cursorIndexOfOnline)
            _tmpOnline = _tmp != 0
            val _tmpPhotoData: String?
            if (_cursor.isNull(_cursorIndexOfPhotoData)) {
              _tmpPhotoData = null
            } else {
              _tmpPhotoData = _cursor.getString(_cursorIndexOfPhotoData)
            }
            val _tmpPrivateData: String?
            if (_cursor.isNull(_cursorIndexOfPrivateData)) {
              _tmpPrivateData = null
            } else {
              _tmpPrivateData = _cursor.getString(_cursorIndexOfPrivateData)
            }
            val _tmpLastSeenTime: Date?
            val _tmp_1: Long?
            if (_cursor.isNull(_cursorIndexOfLastSeenTime)) {
              _tmp_1 = null
            } else {
              _tmp_1 = _cursor.getLong(_cursorIndexOfLastSeenTime)
            }
            _tmpLastSeenTime = __converters.timestampToDate(_tmp_1)
            val _tmpWant: Access?
            if (_cursor.isNull(_cursorIndexOfWant) && _cursor.isNull(_cursorIndexOfGiven)) {
              _tmpWant = null
            } else {
              _tmpWant = Access(_cursor.getString(_cursorIndexOfWant),_cursor.getString(_cursorIndexOfGiven))
            }
            _result = TinodeContact(_tmpChatUserId,_tmpExternalId,_tmpBypassId,_tmpChatName,_tmpOnline,_tmpPhotoData,_tmpPrivateData,_tmpLastSeenTime,_tmpWant)
          } else {
            _result = null
          }
          return _result
        } finally {
          _cursor.close()
          _statement.release()
        }
      }
    })
  }

  /**
   * Flow form of getTinodeContact: emits the current row or null, then re-emits after any write to
   * the TinodeContact table, even one that touches other contacts, so consecutive values may be
   * equal.
   */
  public override fun observeTinodeContact(chatUserId: String): Flow<TinodeContact?> {
    val _sql: String = "SELECT * FROM TinodeContact WHERE chatUserId = ?"
    val _statement: RoomSQLiteQuery = acquire(_sql, 1)
    var _argIndex: Int = 1
    _statement.bindString(_argIndex, chatUserId)
    return CoroutinesRoom.createFlow(__db, false, arrayOf("TinodeContact"), object : Callable<TinodeContact?> {
      // The same bound statement serves every emission, so it is released only when this callable
      // is finalized.
      protected fun finalize() {
        _statement.release()
      }

      public override fun call(): TinodeContact? {
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
          val _cursorIndexOfChatUserId: Int = getColumnIndexOrThrow(_cursor, "chatUserId")
          val _cursorIndexOfExternalId: Int = getColumnIndexOrThrow(_cursor, "externalId")
          val _cursorIndexOfBypassId: Int = getColumnIndexOrThrow(_cursor, "bypassId")
          val _cursorIndexOfChatName: Int = getColumnIndexOrThrow(_cursor, "chatName")
          val _cursorIndexOfOnline: Int = getColumnIndexOrThrow(_cursor, "online")
          val _cursorIndexOfPhotoData: Int = getColumnIndexOrThrow(_cursor, "photoData")
          val _cursorIndexOfPrivateData: Int = getColumnIndexOrThrow(_cursor, "privateData")
          val _cursorIndexOfLastSeenTime: Int = getColumnIndexOrThrow(_cursor, "lastSeenTime")
          val _cursorIndexOfWant: Int = getColumnIndexOrThrow(_cursor, "want")
          val _cursorIndexOfGiven: Int = getColumnIndexOrThrow(_cursor, "given")
          val _result: TinodeContact?
          if (_cursor.moveToFirst()) {
            val _tmpChatUserId: String
            _tmpChatUserId = _cursor.getString(_cursorIndexOfChatUserId)
            val _tmpExternalId: String?
            if (_cursor.isNull(_cursorIndexOfExternalId)) {
              _tmpExternalId = null
            } else {
              _tmpExternalId = _cursor.getString(_cursorIndexOfExternalId)
            }
            val _tmpBypassId: String?
            if (_cursor.isNull(_cursorIndexOfBypassId)) {
              _tmpBypassId = null
            } else {
              _tmpBypassId = _cursor.getString(_cursorIndexOfBypassId)
            }
            val _tmpChatName: String?
            if (_cursor.isNull(_cursorIndexOfChatName)) {
              _tmpChatName = null
            } else {
              _tmpChatName = _cursor.getString(_cursorIndexOfChatName)
            }
            val _tmpOnline: Boolean
            val _tmp: Int
            _tmp = _cursor.getInt(_cursorIndexOfOnline)
            _tmpOnline = _tmp != 0
            val _tmpPhotoData: String?
            if (_cursor.isNull(_cursorIndexOfPhotoData)) {
              _tmpPhotoData = null
            } else {
              _tmpPhotoData = _cursor.getString(_cursorIndexOfPhotoData)
            }
            val _tmpPrivateData: String?
            if (_cursor.isNull(_cursorIndexOfPrivateData)) {
              _tmpPrivateData = null
            } else {
              _tmpPrivateData = _cursor.getString(_cursorIndexOfPrivateData)
            }
            val _tmpLastSeenTime: Date?
            val _tmp_1: Long?
            if (_cursor.isNull(_cursorIndexOfLastSeenTime)) {
              _tmp_1 = null
            } else {
              _tmp_1 = _cursor.getLong(_cursorIndexOfLastSeenTime)
            }
            _tmpLastSeenTime = __converters.timestampToDate(_tmp_1)
            val _tmpWant: Access?
            if (_cursor.isNull(_cursorIndexOfWant) && _cursor.isNull(_cursorIndexOfGiven)) {
              _tmpWant = null
            } else {
              _tmpWant = Access(_cursor.getString(_cursorIndexOfWant),_cursor.getString(_cursorIndexOfGiven))
            }
            _result = TinodeContact(_tmpChatUserId,_tmpExternalId,_tmpBypassId,_tmpChatName,_tmpOnline,_tmpPhotoData,_tmpPrivateData,_tmpLastSeenTime,_tmpWant)
          } else {
            _result = null
          }
          return _result
        } finally {
          _cursor.close()
        }
      }
    })
  }

  /**
   * Deletes every row whose chatUserId is in ids, using one statement in one transaction. Two ids
   * give IN (?,?); an empty list gives IN (), which deletes nothing. Ids with no matching row are
   * ignored.
   */
  public override suspend fun deleteContactsByIds(ids: List<String>): Unit = CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
    public override fun call() {
      val _stringBuilder: StringBuilder = newStringBuilder()
      _stringBuilder.append("DELETE FROM TinodeContact WHERE chatUserId IN (")
      val _inputSize: Int = ids.size
      appendPlaceholders(_stringBuilder, _inputSize)
      _stringBuilder.append(")")
      val _sql: String = _stringBuilder.toString()
      // Compiled on each call rather than shared, because the SQL text changes with the number of
      // ids.
      val _stmt: SupportSQLiteStatement = __db.compileStatement(_sql)
      var _argIndex: Int = 1
      for (_item: String in ids) {
        _stmt.bindString(_argIndex, _item)
        _argIndex++
      }
      __db.beginTransaction()
      try {
        _stmt.executeUpdateDelete()
        __db.setTransactionSuccessful()
      } finally {
        __db.endTransaction()
      }
    }
  })

  /**
   * Returns an empty list: no converter class is listed here, while Converters is created directly
   * as __converters.
   */
  public companion object {
    @JvmStatic
    public fun getRequiredConverters(): List<Class<*>> = emptyList()
  }
}
