/*
 * Stores and reads watch-party state in a Room SQLite database through one RoomDatabase. Write
 * methods share compiled statements built in init: each acquires a statement, binds it, runs it
 * inside a transaction and releases it. Read methods bind a pooled RoomSQLiteQuery, walk a cursor
 * and turn columns into WatchPartyStatus, Topic and relation objects, using the shared Converters
 * instance for columns that need conversion. Relation reads do three steps: they collect chat ids
 * from the main cursor into ArrayMaps, fill those maps from ChatParticipantCrossRef or
 * ChatOwnerCrossRef joined to TinodeContact, then rewind the cursor to build results. Flow reads
 * run again whenever a table they list changes.
 */
package io.melsator.sdk.repository.watchparty

import android.database.Cursor
import android.os.CancellationSignal
import androidx.collection.ArrayMap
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
import androidx.room.util.recursiveFetchArrayMap
import androidx.room.withTransaction
import androidx.sqlite.db.SupportSQLiteStatement
import io.melsator.common.data.database.Converters
import io.melsator.sdk.model.calls.WatchPartyOwnerRelation
import io.melsator.sdk.model.calls.WatchPartyParticipantStatus
import io.melsator.sdk.model.calls.WatchPartyParticipantsRelation
import io.melsator.sdk.model.calls.WatchPartyRelation
import io.melsator.sdk.model.calls.WatchPartyStatus
import io.melsator.sdk.model.calls.WatchPartyType
import io.melsator.sdk.model.messaging.Access
import io.melsator.sdk.model.messaging.Topic
import io.melsator.sdk.model.messaging.TopicPrivateData
import io.melsator.sdk.model.messaging.TopicType
import io.melsator.sdk.model.tinodecontact.TinodeContact
import kotlinx.coroutines.flow.Flow
import java.util.Date
import java.util.concurrent.Callable

/**
 * Implements WatchPartyDao against __db. Every field is set once, at construction, and all
 * coroutines that call this object share the compiled statements. That sharing is why each write
 * borrows its statement with acquire and hands it back with release instead of holding it.
 */
internal class WatchPartyDao_Impl(
  private val __db: RoomDatabase,
) : WatchPartyDao {
  /**
   * Inserts one WatchPartyStatus per call. It is built in init from __db and this object, and used
   * only by saveWatchPartyStatus.
   */
  private val __insertionAdapterOfWatchPartyStatus: EntityInsertionAdapter<WatchPartyStatus>

  /**
   * One Converters instance serves every column that needs conversion in this class. It turns
   * participant status text into a list, nullable Long timestamps into Date and Int values into
   * TopicType.
   */
  internal val __converters: Converters = Converters()

  /**
   * Each SharedSQLiteStatement below wraps one fixed SQL string returned by createQuery. acquire
   * hands out a compiled statement and release lets the next caller reuse it. Every method here
   * therefore releases its statement in a finally block, so a failing update does not keep it
   * checked out.
   */
  private val __preparedStmtOfDeleteWatchPartyStatus: SharedSQLiteStatement

  /**
   * Removes the Topic row of one chat. Cross-ref and WatchPartyStatus rows for that chat are left
   * alone.
   */
  private val __preparedStmtOfDeleteTopic: SharedSQLiteStatement

  /**
   * Removes every participant link of a chat, whatever chatUserId it has. Compare the next
   * statement, which removes only one user's link.
   */
  private val __preparedStmtOfDeleteChatParticipantsCrossRef: SharedSQLiteStatement

  /**
   * Removes a single participant link. It needs both chatId and chatUserId, bound in that order.
   */
  private val __preparedStmtOfDeleteChatParticipantCrossRef: SharedSQLiteStatement

  /**
   * Removes every owner link of a chat. The linked TinodeContact rows stay in their table.
   */
  private val __preparedStmtOfDeleteChatOwnerCrossRef: SharedSQLiteStatement

  /**
   * Sets the privacy flag of one chat's status row. The SQL takes isPrivate as parameter 1 and
   * chatId as parameter 2.
   */
  private val __preparedStmtOfSetWatchPartyPrivate: SharedSQLiteStatement

  /**
   * Forces isPrivate to 1 on every status row whose partyType equals the bound text. Rows of other
   * types keep their value.
   */
  private val __preparedStmtOfHidePublicWatchParties: SharedSQLiteStatement

  /**
   * Builds the insertion adapter and the seven shared statements. createQuery only supplies SQL
   * text here; nothing runs against the database until a method acquires a statement.
   */
  init {
    this.__insertionAdapterOfWatchPartyStatus = WatchPartyStatusInsertionAdapter(__db, this)
    this.__preparedStmtOfDeleteWatchPartyStatus = object : SharedSQLiteStatement(__db) {
      public override fun createQuery(): String {
        // chatId is the only filter, so every WatchPartyStatus row carrying that chatId is
        // removed.
        val _query: String = "DELETE FROM WatchPartyStatus WHERE chatId = ?"
        return _query
      }
    }
    this.__preparedStmtOfDeleteTopic = object : SharedSQLiteStatement(__db) {
      public override fun createQuery(): String {
        // Only Topic rows go. Reads that join Topic will no longer find this chat.
        val _query: String = "DELETE FROM Topic WHERE chatId = ?"
        return _query
      }
    }
    this.__preparedStmtOfDeleteChatParticipantsCrossRef = object : SharedSQLiteStatement(__db) {
      public override fun createQuery(): String {
        // No chatUserId condition, so all users' links to the chat are deleted in one statement.
        val _query: String = "DELETE FROM ChatParticipantCrossRef WHERE chatId = ?"
        return _query
      }
    }
    this.__preparedStmtOfDeleteChatParticipantCrossRef = object : SharedSQLiteStatement(__db) {
      public override fun createQuery(): String {
        // Parameter 1 is chatId and parameter 2 is chatUserId, matching the bind order in
        // deleteChatParticipantCrossRef.
        val _query: String = "DELETE FROM ChatParticipantCrossRef WHERE chatId = ? AND chatUserId = ?"
        return _query
      }
    }
    this.__preparedStmtOfDeleteChatOwnerCrossRef = object : SharedSQLiteStatement(__db) {
      public override fun createQuery(): String {
        // Removes owner links only. Afterwards the owner lookup finds nothing for this chat, so
        // owner reads give null.
        val _query: String = "DELETE FROM ChatOwnerCrossRef WHERE chatId = ?"
        return _query
      }
    }
    this.__preparedStmtOfSetWatchPartyPrivate = object : SharedSQLiteStatement(__db) {
      public override fun createQuery(): String {
        // The parameter order is the flag first, then chatId. setWatchPartyPrivate binds in
        // exactly this order.
        val _query: String = "UPDATE WatchPartyStatus SET isPrivate = ? WHERE chatId = ?"
        return _query
      }
    }
    this.__preparedStmtOfHidePublicWatchParties = object : SharedSQLiteStatement(__db) {
      public override fun createQuery(): String {
        // The literal 1 makes every matching row private whatever its current value. Only
        // partyType is bound.
        val _query: String = "UPDATE WatchPartyStatus SET isPrivate = 1 WHERE partyType = ?"
        return _query
      }
    }
  }

  /**
   * Maps each WatchPartyType to the exact text stored in the partyType column. The when has no
   * else branch, so adding a constant to the enum stops compilation here until it gets a string.
   * __WatchPartyType_stringToEnum then needs the matching case so the value can be read back.
   */
  internal fun __WatchPartyType_enumToString(_value: WatchPartyType): String = when (_value) {
    WatchPartyType.PUBLIC -> "PUBLIC"
    WatchPartyType.REGULAR -> "REGULAR"
  }


  /**
   * Inverse of the map above, used when reading partyType. Any text other than "PUBLIC" or
   * "REGULAR" throws IllegalArgumentException, including the same word in another letter case such
   * as "public", and that aborts the whole read.
   */
  private fun __WatchPartyType_stringToEnum(_value: String): WatchPartyType = when (_value) {
    "PUBLIC" -> WatchPartyType.PUBLIC
    "REGULAR" -> WatchPartyType.REGULAR
    else -> throw IllegalArgumentException("Can't convert value to enum, unknown value: " + _value)
  }

  /**
   * Inserts one status row. The true flag routes the callable through Room's transaction path, and
   * the body wraps the insert in its own begin/end pair. If insert throws,
   * setTransactionSuccessful is skipped and endTransaction rolls the insert back. What happens
   * when a row with the same key already exists is decided by the adapter's SQL, not by this
   * method.
   */
  public override suspend fun saveWatchPartyStatus(watchPartyStatus: WatchPartyStatus): Unit = CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
    public override fun call() {
      __db.beginTransaction()
      try {
        // The adapter binds the fields of watchPartyStatus into its compiled insert and executes
        // it.
        __insertionAdapterOfWatchPartyStatus.insert(watchPartyStatus)
        // Marks the transaction for commit. Execution reaches this line only when insert returned
        // normally.
        __db.setTransactionSuccessful()
      } finally {
        // Commits if the transaction was marked successful and rolls back otherwise. It sits in
        // finally so the transaction is closed on every path, including exceptions.
        __db.endTransaction()
      }
    }
  })

  /**
   * Runs the interface's own deleteWatchParty body inside withTransaction. Every DAO call that
   * body makes then commits together, or is rolled back together if any of them throws. Calls such
   * as deleteTopic keep their own begin/end pairs, which nest inside this outer transaction.
   */
  public override suspend fun deleteWatchParty(chatId: String): Unit = __db.withTransaction {
    super@WatchPartyDao_Impl.deleteWatchParty(chatId)
  }

  /**
   * Deletes the status row for chatId. A chatId with no row deletes nothing and does not fail. The
   * statement is bound before the transaction starts and released only after the transaction has
   * ended.
   */
  public override suspend fun deleteWatchPartyStatus(chatId: String): Unit = CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
    public override fun call() {
      // acquire may return the same compiled statement an earlier call used, so the bind below
      // replaces any argument left from that call.
      val _stmt: SupportSQLiteStatement = __preparedStmtOfDeleteWatchPartyStatus.acquire()
      var _argIndex: Int = 1
      // SQLite parameter indexes start at 1, so chatId fills the single ? in the DELETE.
      _stmt.bindString(_argIndex, chatId)
      try {
        __db.beginTransaction()
        try {
          // The returned count of deleted rows is discarded, so callers cannot tell whether a row
          // existed.
          _stmt.executeUpdateDelete()
          __db.setTransactionSuccessful()
        } finally {
          // Closes the transaction even when the delete throws. Without it, later writes on this
          // connection would stay inside the open transaction.
          __db.endTransaction()
        }
      } finally {
        // Returns the statement to its SharedSQLiteStatement. This finally runs after the inner
        // one, so release happens only after the transaction has been closed.
        __preparedStmtOfDeleteWatchPartyStatus.release(_stmt)
      }
    }
  })

  /**
   * Same acquire, bind, transaction and release sequence as deleteWatchPartyStatus, applied to
   * Topic. Relation reads join on Topic, so once the Topic is gone the chat drops out of both list
   * flows. The single-chat relation flows then throw for it, even while its status and cross-ref
   * rows remain.
   */
  public override suspend fun deleteTopic(chatId: String): Unit = CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
    public override fun call() {
      // Shared statement for "DELETE FROM Topic WHERE chatId = ?". It is released in the outer
      // finally below.
      val _stmt: SupportSQLiteStatement = __preparedStmtOfDeleteTopic.acquire()
      var _argIndex: Int = 1
      _stmt.bindString(_argIndex, chatId)
      try {
        __db.beginTransaction()
        try {
          _stmt.executeUpdateDelete()
          __db.setTransactionSuccessful()
        } finally {
          __db.endTransaction()
        }
      } finally {
        // Released on every path so the next deleteTopic call can reuse the compiled statement.
        __preparedStmtOfDeleteTopic.release(_stmt)
      }
    }
  })

  /**
   * Clears all participant links of the chat. Afterwards the participant fetch finds no junction
   * row for it, and reads give an empty participant list rather than an error.
   */
  public override suspend fun deleteChatParticipantsCrossRef(chatId: String): Unit = CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
    public override fun call() {
      val _stmt: SupportSQLiteStatement = __preparedStmtOfDeleteChatParticipantsCrossRef.acquire()
      var _argIndex: Int = 1
      _stmt.bindString(_argIndex, chatId)
      try {
        __db.beginTransaction()
        try {
          // Deletes zero or more rows. Deleting nothing is not an error here.
          _stmt.executeUpdateDelete()
          __db.setTransactionSuccessful()
        } finally {
          __db.endTransaction()
        }
      } finally {
        __preparedStmtOfDeleteChatParticipantsCrossRef.release(_stmt)
      }
    }
  })

  /**
   * Removes only the link between chatId and userId; other users stay linked to the chat. A pair
   * that is not present deletes nothing.
   */
  public override suspend fun deleteChatParticipantCrossRef(chatId: String, userId: String): Unit = CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
    public override fun call() {
      val _stmt: SupportSQLiteStatement = __preparedStmtOfDeleteChatParticipantCrossRef.acquire()
      var _argIndex: Int = 1
      // chatId goes to parameter 1, the chatId = ? part of the WHERE.
      _stmt.bindString(_argIndex, chatId)
      // Parameter 2 is chatUserId. Swapping the two binds would compare userId against chatId and
      // delete nothing.
      _argIndex = 2
      _stmt.bindString(_argIndex, userId)
      try {
        __db.beginTransaction()
        try {
          _stmt.executeUpdateDelete()
          __db.setTransactionSuccessful()
        } finally {
          __db.endTransaction()
        }
      } finally {
        // Released after the transaction in every case, including when either bind or the delete
        // throws.
        __preparedStmtOfDeleteChatParticipantCrossRef.release(_stmt)
      }
    }
  })

  /**
   * Clears owner links for the chat. After this the owner fetch leaves null for it, so the owner
   * field of WatchPartyRelation and WatchPartyOwnerRelation becomes null instead of the request
   * failing.
   */
  public override suspend fun deleteChatOwnerCrossRef(chatId: String): Unit = CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
    public override fun call() {
      val _stmt: SupportSQLiteStatement = __preparedStmtOfDeleteChatOwnerCrossRef.acquire()
      var _argIndex: Int = 1
      _stmt.bindString(_argIndex, chatId)
      try {
        __db.beginTransaction()
        try {
          // Affects every owner row of the chat, whichever contact each one points to.
          _stmt.executeUpdateDelete()
          __db.setTransactionSuccessful()
        } finally {
          __db.endTransaction()
        }
      } finally {
        __preparedStmtOfDeleteChatOwnerCrossRef.release(_stmt)
      }
    }
  })

  /**
   * SQLite has no boolean type, so the flag is stored as 1 or 0. For example, true binds 1 to
   * parameter 1 and the chatId to parameter 2. Every reader in this class turns any nonzero value
   * back into true.
   */
  public override suspend fun setWatchPartyPrivate(chatId: String, isPrivate: Boolean): Unit = CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
    public override fun call() {
      val _stmt: SupportSQLiteStatement = __preparedStmtOfSetWatchPartyPrivate.acquire()
      var _argIndex: Int = 1
      // Converts the flag the same way the readers decode it: true becomes 1, false becomes 0.
      val _tmp: Int = if (isPrivate) 1 else 0
      _stmt.bindLong(_argIndex, _tmp.toLong())
      _argIndex = 2
      // chatId fills the second ?, the WHERE condition. A chatId with no status row updates
      // nothing.
      _stmt.bindString(_argIndex, chatId)
      try {
        __db.beginTransaction()
        try {
          _stmt.executeUpdateDelete()
          __db.setTransactionSuccessful()
        } finally {
          __db.endTransaction()
        }
      } finally {
        __preparedStmtOfSetWatchPartyPrivate.release(_stmt)
      }
    }
  })

  /**
   * Binds the enum's stored text. For example, WatchPartyType.PUBLIC binds "PUBLIC", so every row
   * with partyType PUBLIC gets isPrivate = 1. Such rows then drop out of both
   * observeWatchPartiesRelation variants, which keep only isPrivate = 0. The argument decides
   * which rows change: passing REGULAR hides REGULAR rows.
   */
  public override suspend fun hidePublicWatchParties(type: WatchPartyType): Unit = CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
    public override fun call() {
      val _stmt: SupportSQLiteStatement = __preparedStmtOfHidePublicWatchParties.acquire()
      var _argIndex: Int = 1
      // Uses the same enum-to-text table as writes, so the WHERE matches exactly what is stored.
      _stmt.bindString(_argIndex, __WatchPartyType_enumToString(type))
      try {
        __db.beginTransaction()
        try {
          // Updates every matching row in one statement inside the transaction.
          _stmt.executeUpdateDelete()
          __db.setTransactionSuccessful()
        } finally {
          __db.endTransaction()
        }
      } finally {
        __preparedStmtOfHidePublicWatchParties.release(_stmt)
      }
    }
  })

  /**
   * Returns a Flow that runs the query again each time WatchPartyStatus changes. The false flag
   * means the query does not run inside a transaction, since it reads a single table. Each
   * emission is a full WatchPartyStatus. If the row is missing, the callable throws
   * IllegalStateException and the collector receives that error instead of a value.
   */
  public override fun observeWatchPartyStatus(chatId: String): Flow<WatchPartyStatus> {
    val _sql: String = "SELECT * FROM WatchPartyStatus WHERE WatchPartyStatus.chatId = ?"
    // Pooled query with one argument. It is bound once here and reused by every re-run of the
    // callable, so it cannot be released after a single run.
    val _statement: RoomSQLiteQuery = acquire(_sql, 1)
    var _argIndex: Int = 1
    _statement.bindString(_argIndex, chatId)
    // The table list decides invalidation: only changes to WatchPartyStatus trigger a new
    // emission.
    return CoroutinesRoom.createFlow(__db, false, arrayOf("WatchPartyStatus"), object : Callable<WatchPartyStatus> {
      public override fun call(): WatchPartyStatus {
        // Opens a fresh cursor on each run, using the same bound query each time.
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
          // Column positions are found by name, so the mapping does not depend on the column order
          // of the table. A missing column throws IllegalArgumentException.
          val _cursorIndexOfChatId: Int = getColumnIndexOrThrow(_cursor, "chatId")
          val _cursorIndexOfParticipantStatuses: Int = getColumnIndexOrThrow(_cursor, "participantStatuses")
          val _cursorIndexOfIsActive: Int = getColumnIndexOrThrow(_cursor, "isActive")
          val _cursorIndexOfIsPrivate: Int = getColumnIndexOrThrow(_cursor, "isPrivate")
          val _cursorIndexOfIsParticipated: Int = getColumnIndexOrThrow(_cursor, "isParticipated")
          val _cursorIndexOfPartyType: Int = getColumnIndexOrThrow(_cursor, "partyType")
          val _result: WatchPartyStatus
          // Only the first row is mapped. If several rows share chatId, the others are ignored.
          if (_cursor.moveToFirst()) {
            val _tmpChatId: String
            _tmpChatId = _cursor.getString(_cursorIndexOfChatId)
            // The column may be NULL. The raw String? goes to the converter, and the check below
            // rejects a null result.
            val _tmpParticipantStatuses: List<WatchPartyParticipantStatus>?
            val _tmp: String?
            if (_cursor.isNull(_cursorIndexOfParticipantStatuses)) {
              _tmp = null
            } else {
              _tmp = _cursor.getString(_cursorIndexOfParticipantStatuses)
            }
            // The conversion is delegated to Converters.stringToParticipantStatuses, which gets
            // the nullable text exactly as stored.
            _tmpParticipantStatuses = __converters.stringToParticipantStatuses(_tmp)
            if (_tmpParticipantStatuses == null) {
              // error() throws IllegalStateException, which fails this emission instead of
              // building a WatchPartyStatus with a null list.
              error("Expected NON-NULL 'kotlin.collections.List<io.melsator.sdk.model.calls.WatchPartyParticipantStatus>', but it was NULL.")
            }
            val _tmpIsActive: Boolean
            val _tmp_1: Int
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsActive)
            // Any nonzero value counts as true. For example, a stored 1 gives true and 0 gives
            // false.
            _tmpIsActive = _tmp_1 != 0
            val _tmpIsPrivate: Boolean
            val _tmp_2: Int
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsPrivate)
            _tmpIsPrivate = _tmp_2 != 0
            val _tmpIsParticipated: Boolean
            val _tmp_3: Int
            _tmp_3 = _cursor.getInt(_cursorIndexOfIsParticipated)
            _tmpIsParticipated = _tmp_3 != 0
            val _tmpPartyType: WatchPartyType
            // The text is mapped through __WatchPartyType_stringToEnum, so an unrecognised stored
            // value throws here and fails the emission.
            _tmpPartyType = __WatchPartyType_stringToEnum(_cursor.getString(_cursorIndexOfPartyType))
            _result = WatchPartyStatus(_tmpChatId,_tmpParticipantStatuses,_tmpIsActive,_tmpIsPrivate,_tmpIsParticipated,_tmpPartyType)
          } else {
            // A missing row is an error here. getWatchPartyStatus returns null for the same case
            // instead.
            error("The query result was empty, but expected a single row to return a NON-NULL object of type <io.melsator.sdk.model.calls.WatchPartyStatus>.")
          }
          return _result
        } finally {
          // Closes the cursor on success and on any exception. The statement stays alive for the
          // next re-run.
          _cursor.close()
        }
      }

      // Returns the pooled query once the callable object is garbage collected. This ties the
      // statement's lifetime to the Flow instead of to one run of the query.
      protected fun finalize() {
        _statement.release()
      }
    })
  }

  /**
   * One-shot read of the same row that observeWatchPartyStatus watches. Here a missing row gives
   * null instead of an exception. The cancellation signal lets a cancelled coroutine stop the
   * running query.
   */
  public override suspend fun getWatchPartyStatus(chatId: String): WatchPartyStatus? {
    val _sql: String = "SELECT * FROM WatchPartyStatus WHERE WatchPartyStatus.chatId = ?"
    val _statement: RoomSQLiteQuery = acquire(_sql, 1)
    var _argIndex: Int = 1
    _statement.bindString(_argIndex, chatId)
    // createCancellationSignal supplies the signal that CoroutinesRoom.execute cancels when the
    // calling coroutine is cancelled.
    val _cancellationSignal: CancellationSignal? = createCancellationSignal()
    // The false flag means no transaction is needed, since one SELECT is read once.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, object : Callable<WatchPartyStatus?> {
      public override fun call(): WatchPartyStatus? {
        // The cursor is read a single time, front to back.
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
          val _cursorIndexOfChatId: Int = getColumnIndexOrThrow(_cursor, "chatId")
          val _cursorIndexOfParticipantStatuses: Int = getColumnIndexOrThrow(_cursor, "participantStatuses")
          val _cursorIndexOfIsActive: Int = getColumnIndexOrThrow(_cursor, "isActive")
          val _cursorIndexOfIsPrivate: Int = getColumnIndexOrThrow(_cursor, "isPrivate")
          val _cursorIndexOfIsParticipated: Int = getColumnIndexOrThrow(_cursor, "isParticipated")
          val _cursorIndexOfPartyType: Int = getColumnIndexOrThrow(_cursor, "partyType")
          val _result: WatchPartyStatus?
          if (_cursor.moveToFirst()) {
            // Decodes the first row exactly as observeWatchPartyStatus does. It uses the same
            // converter checks, so a null status list or an unknown party type still throws.
            val _tmpChatId: String
            _tmpChatId = _cursor.getString(_cursorIndexOfChatId)
            val _tmpParticipantStatuses: List<WatchPartyParticipantStatus>?
            val _tmp: String?
            if (_cursor.isNull(_cursorIndexOfParticipantStatuses)) {
              _tmp = null
            } else {
              _tmp = _cursor.getString(_cursorIndexOfParticipantStatuses)
            }
            _tmpParticipantStatuses = __converters.stringToParticipantStatuses(_tmp)
            if (_tmpParticipantStatuses == null) {
              error("Expected NON-NULL 'kotlin.collections.List<io.melsator.sdk.model.calls.WatchPartyParticipantStatus>', but it was NULL.")
            }
            val _tmpIsActive: Boolean
            val _tmp_1: Int
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsActive)
            _tmpIsActive = _tmp_1 != 0
            val _tmpIsPrivate: Boolean
            val _tmp_2: Int
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsPrivate)
            _tmpIsPrivate = _tmp_2 != 0
            val _tmpIsParticipated: Boolean
            val _tmp_3: Int
            _tmp_3 = _cursor.getInt(_cursorIndexOfIsParticipated)
            _tmpIsParticipated = _tmp_3 != 0
            val _tmpPartyType: WatchPartyType
            _tmpPartyType = __WatchPartyType_stringToEnum(_cursor.getString(_cursorIndexOfPartyType))
            _result = WatchPartyStatus(_tmpChatId,_tmpParticipantStatuses,_tmpIsActive,_tmpIsPrivate,_tmpIsParticipated,_tmpPartyType)
          } else {
            // No row is a normal result for this method, and null tells the caller the chat has no
            // status.
            _result = null
          }
          return _result
        } finally {
          _cursor.close()
          // Released here, unlike in the Flow readers, because this query runs exactly once.
          _statement.release()
        }
      }
    })
  }

  /**
   * Reads only the isParticipated column of the row for chatId. The WHERE checks chatId alone, not
   * partyType or isPrivate. A missing row gives false, so false can mean either no row or a stored
   * 0.
   */
  public override suspend fun isParticipatedInPublicParty(chatId: String): Boolean {
    // Selects a single column, so the value is read by position 0 below instead of by name.
    val _sql: String = "SELECT WatchPartyStatus.isParticipated FROM WatchPartyStatus WHERE WatchPartyStatus.chatId =?"
    val _statement: RoomSQLiteQuery = acquire(_sql, 1)
    var _argIndex: Int = 1
    _statement.bindString(_argIndex, chatId)
    val _cancellationSignal: CancellationSignal? = createCancellationSignal()
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, object : Callable<Boolean> {
      public override fun call(): Boolean {
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
          val _result: Boolean
          if (_cursor.moveToFirst()) {
            val _tmp: Boolean
            val _tmp_1: Int
            // Position 0 is the only selected column, isParticipated. Any nonzero value counts as
            // true.
            _tmp_1 = _cursor.getInt(0)
            _tmp = _tmp_1 != 0
            _result = _tmp
          } else {
            // No status row for the chat is treated the same as not participated.
            _result = false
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
   * Emits every Topic with type 1 joined to a WatchPartyStatus with isPrivate 0, newest updatedAt
   * first. Each entry carries its participants and its owner from TinodeContact. The flow watches
   * all five tables behind the result, so linking a participant or editing a contact also triggers
   * a new list.
   */
  public override fun observeWatchPartiesRelation(): Flow<List<WatchPartyRelation>> {
    // Every column is named explicitly, and partyType is left out because WatchPartyRelation takes
    // no such field. The four status columns are unqualified, which SQLite accepts only while no
    // other table in the join has a column with the same name.
    val _sql: String = "SELECT `Topic`.`chatId` AS `chatId`, `Topic`.`name` AS `name`, `Topic`.`seq` AS `seq`, `Topic`.`readSeq` AS `readSeq`, `Topic`.`recvSeq` AS `recvSeq`, `Topic`.`createdAt` AS `createdAt`, `Topic`.`updatedAt` AS `updatedAt`, `Topic`.`touchedAt` AS `touchedAt`, `Topic`.`type` AS `type`, `Topic`.`watchPartyStreamId` AS `watchPartyStreamId`, `Topic`.`watchPartyStreamName` AS `watchPartyStreamName`, `Topic`.`want` AS `want`, `Topic`.`given` AS `given`, `Topic`.`mute` AS `mute`, `participantStatuses`, `isActive`, `isPrivate`, `isParticipated` FROM Topic JOIN WatchPartyStatus ON Topic.chatId = WatchPartyStatus.chatId WHERE Topic.type = 1 AND WatchPartyStatus.isPrivate = 0 ORDER BY Topic.updatedAt DESC"
    // Takes no arguments, because both filters are literals in the SQL.
    val _statement: RoomSQLiteQuery = acquire(_sql, 0)
    // The true flag, together with beginTransaction in call, makes the main query and the two
    // contact queries of one run read the same data.
    return CoroutinesRoom.createFlow(__db, true, arrayOf(
        "ChatParticipantCrossRef",
        "TinodeContact",
        "ChatOwnerCrossRef",
        "Topic",
        "WatchPartyStatus"), object : Callable<List<WatchPartyRelation>> {
      public override fun call(): List<WatchPartyRelation> {
        // The transaction spans the main query and both relation fetches. Its end is in the outer
        // finally.
        __db.beginTransaction()
        try {
          // The cursor is walked twice: once to collect keys and once to build results. Between
          // the two passes it is rewound with moveToPosition(-1).
          val _cursor: Cursor = query(__db, _statement, true, null)
          try {
            // Fixed positions follow the order of the explicit select list. Positions 0 to 13 are
            // Topic columns and 14 to 17 are WatchPartyStatus columns. Reordering the SELECT means
            // changing these numbers too.
            val _cursorIndexOfChatId: Int = 0
            val _cursorIndexOfName: Int = 1
            val _cursorIndexOfSeq: Int = 2
            val _cursorIndexOfReadSeq: Int = 3
            val _cursorIndexOfRecvSeq: Int = 4
            val _cursorIndexOfCreatedAt: Int = 5
            val _cursorIndexOfUpdatedAt: Int = 6
            val _cursorIndexOfTouchedAt: Int = 7
            val _cursorIndexOfType: Int = 8
            val _cursorIndexOfWatchPartyStreamId: Int = 9
            val _cursorIndexOfWatchPartyStreamName: Int = 10
            val _cursorIndexOfWant: Int = 11
            val _cursorIndexOfGiven: Int = 12
            val _cursorIndexOfMute: Int = 13
            // participantStatuses is at 14, the first unqualified column after the fourteen
            // aliased Topic columns.
            val _cursorIndexOfParticipantStatuses: Int = 14
            val _cursorIndexOfIsActive: Int = 15
            val _cursorIndexOfIsPrivate: Int = 16
            val _cursorIndexOfIsParticipated: Int = 17
            // Both maps are keyed by chatId. Participant values start as empty lists that the
            // fetch fills in place. Owner values start as null entries that the fetch overwrites.
            val _collectionParticipants: ArrayMap<String, ArrayList<TinodeContact>> = ArrayMap<String, ArrayList<TinodeContact>>()
            val _collectionOwner: ArrayMap<String, TinodeContact?> = ArrayMap<String, TinodeContact?>()
            // First pass: register every chatId. containsKey keeps one list per chatId, so rows
            // that share a chatId end up sharing one list object.
            while (_cursor.moveToNext()) {
              val _tmpKey: String
              _tmpKey = _cursor.getString(_cursorIndexOfChatId)
              // Checking first prevents a repeated chatId from replacing a list with a new empty
              // one.
              if (!_collectionParticipants.containsKey(_tmpKey)) {
                _collectionParticipants.put(_tmpKey, ArrayList<TinodeContact>())
              }
              val _tmpKey_1: String
              _tmpKey_1 = _cursor.getString(_cursorIndexOfChatId)
              // Putting null again for a chatId already present changes nothing, so repeated ids
              // are harmless here.
              _collectionOwner.put(_tmpKey_1, null)
            }
            // Rewinds to before the first row so the second loop starts again at row 0.
            _cursor.moveToPosition(-1)
            // The participant fetch must run before the second pass, which reads the lists it
            // fills. The two fetches touch different maps, so their order relative to each other
            // does not matter.
            __fetchRelationshipTinodeContactAsioMelsatorSdkModelTinodecontactTinodeContact(_collectionParticipants)
            // Replaces the null owner values in place. Chats with no owner link keep null.
            __fetchRelationshipTinodeContactAsioMelsatorSdkModelTinodecontactTinodeContact_1(_collectionOwner)
            // Sized to the row count, because one WatchPartyRelation is added per row.
            val _result: ArrayList<WatchPartyRelation> = ArrayList<WatchPartyRelation>(_cursor.getCount())
            // Second pass: rebuilds each row into a Topic and a WatchPartyRelation.
            while (_cursor.moveToNext()) {
              val _item: WatchPartyRelation
              val _tmpParticipantStatuses: List<WatchPartyParticipantStatus>?
              val _tmp: String?
              if (_cursor.isNull(_cursorIndexOfParticipantStatuses)) {
                _tmp = null
              } else {
                _tmp = _cursor.getString(_cursorIndexOfParticipantStatuses)
              }
              // Same null check as the single-row readers, so one row whose status list converts
              // to null fails the whole list emission.
              _tmpParticipantStatuses = __converters.stringToParticipantStatuses(_tmp)
              if (_tmpParticipantStatuses == null) {
                error("Expected NON-NULL 'kotlin.collections.List<io.melsator.sdk.model.calls.WatchPartyParticipantStatus>', but it was NULL.")
              }
              val _tmpIsActive: Boolean
              val _tmp_1: Int
              _tmp_1 = _cursor.getInt(_cursorIndexOfIsActive)
              _tmpIsActive = _tmp_1 != 0
              val _tmpIsPrivate: Boolean
              val _tmp_2: Int
              _tmp_2 = _cursor.getInt(_cursorIndexOfIsPrivate)
              _tmpIsPrivate = _tmp_2 != 0
              val _tmpIsParticipated: Boolean
              val _tmp_3: Int
              _tmp_3 = _cursor.getInt(_cursorIndexOfIsParticipated)
              _tmpIsParticipated = _tmp_3 != 0
              val _tmpTopic: Topic
              val _tmpChatId: String
              _tmpChatId = _cursor.getString(_cursorIndexOfChatId)
              val _tmpName: String
              _tmpName = _cursor.getString(_cursorIndexOfName)
              val _tmpSeq: Int
              _tmpSeq = _cursor.getInt(_cursorIndexOfSeq)
              val _tmpReadSeq: Int
              _tmpReadSeq = _cursor.getInt(_cursorIndexOfReadSeq)
              val _tmpRecvSeq: Int
              _tmpRecvSeq = _cursor.getInt(_cursorIndexOfRecvSeq)
              val _tmpCreatedAt: Date?
              val _tmp_4: Long?
              if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
                _tmp_4 = null
              } else {
                _tmp_4 = _cursor.getLong(_cursorIndexOfCreatedAt)
              }
              _tmpCreatedAt = __converters.timestampToDate(_tmp_4)
              val _tmpUpdatedAt: Date?
              val _tmp_5: Long?
              if (_cursor.isNull(_cursorIndexOfUpdatedAt)) {
                _tmp_5 = null
              } else {
                _tmp_5 = _cursor.getLong(_cursorIndexOfUpdatedAt)
              }
              _tmpUpdatedAt = __converters.timestampToDate(_tmp_5)
              val _tmpTouchedAt: Date?
              val _tmp_6: Long?
              if (_cursor.isNull(_cursorIndexOfTouchedAt)) {
                _tmp_6 = null
              } else {
                _tmp_6 = _cursor.getLong(_cursorIndexOfTouchedAt)
              }
              _tmpTouchedAt = __converters.timestampToDate(_tmp_6)
              val _tmpType: TopicType
              // The stored Int is mapped through Converters.intToTopicType. Its handling of
              // unknown values is defined there.
              _tmpType = __converters.intToTopicType(_cursor.getInt(_cursorIndexOfType))
              // Access is built unless both want and given are NULL. When both are NULL the topic
              // gets no Access object at all.
              val _tmpAccess: Access?
              if (!(_cursor.isNull(_cursorIndexOfWant) && _cursor.isNull(_cursorIndexOfGiven))) {
                val _tmpWant: String
                _tmpWant = _cursor.getString(_cursorIndexOfWant)
                val _tmpGiven: String
                _tmpGiven = _cursor.getString(_cursorIndexOfGiven)
                _tmpAccess = Access(_tmpWant,_tmpGiven)
              } else {
                _tmpAccess = null
              }
              // TopicPrivateData exists only when mute is not NULL. A stored 0 gives
              // TopicPrivateData(false), while NULL gives no private data.
              val _tmpPriv: TopicPrivateData?
              if (!_cursor.isNull(_cursorIndexOfMute)) {
                val _tmpMute: Boolean
                val _tmp_7: Int
                _tmp_7 = _cursor.getInt(_cursorIndexOfMute)
                _tmpMute = _tmp_7 != 0
                _tmpPriv = TopicPrivateData(_tmpMute)
              } else {
                _tmpPriv = null
              }
              // The constructor takes access before type, an order that differs from the column
              // order above.
              _tmpTopic = Topic(_tmpChatId,_tmpName,_tmpSeq,_tmpReadSeq,_tmpRecvSeq,_tmpCreatedAt,_tmpUpdatedAt,_tmpTouchedAt,_tmpAccess,_tmpType,_tmpPriv)
              // watchPartyStreamId and watchPartyStreamName are not constructor arguments, so they
              // are set after construction. A NULL column leaves null.
              _tmpTopic.watchPartyStreamId = if (_cursor.isNull(_cursorIndexOfWatchPartyStreamId)) null else _cursor.getString(_cursorIndexOfWatchPartyStreamId)
              _tmpTopic.watchPartyStreamName = if (_cursor.isNull(_cursorIndexOfWatchPartyStreamName)) null else _cursor.getString(_cursorIndexOfWatchPartyStreamName)
              val _tmpParticipants: ArrayList<TinodeContact>
              val _tmpKey_2: String
              _tmpKey_2 = _cursor.getString(_cursorIndexOfChatId)
              // getValue does not throw here, because the first pass put a list for every chatId
              // in this cursor.
              _tmpParticipants = _collectionParticipants.getValue(_tmpKey_2)
              val _tmpOwner: TinodeContact?
              val _tmpKey_3: String
              _tmpKey_3 = _cursor.getString(_cursorIndexOfChatId)
              // Gives the contact the owner fetch stored, or null when the chat has no
              // ChatOwnerCrossRef row or the linked contact is missing from TinodeContact.
              _tmpOwner = _collectionOwner.get(_tmpKey_3)
              _item = WatchPartyRelation(_tmpTopic,_tmpParticipantStatuses,_tmpIsActive,_tmpIsPrivate,_tmpIsParticipated,_tmpParticipants,_tmpOwner)
              _result.add(_item)
            }
            // Reached only after all rows are mapped. An exception above skips it, the transaction
            // ends without commit and the emission fails.
            __db.setTransactionSuccessful()
            return _result
          } finally {
            _cursor.close()
          }
        } finally {
          // Ends the transaction on every path, after the cursor's own finally has closed the
          // cursor.
          __db.endTransaction()
        }
      }

      // Same lifetime rule as the other Flow readers: the bound query is kept for re-runs and
      // released only on garbage collection.
      protected fun finalize() {
        _statement.release()
      }
    })
  }

  /**
   * Same filters and result shape as the no-argument variant, plus WatchPartyStatus.isActive equal
   * to the bound flag: true binds 1 and false binds 0. It selects * instead of named columns, so
   * positions are found by name below. partyType is returned but ignored.
   */
  public override fun observeWatchPartiesRelation(isActive: Boolean): Flow<List<WatchPartyRelation>> {
    // SELECT * over the join returns the columns of both tables, so chatId appears twice in each
    // row.
    val _sql: String = "SELECT * FROM Topic JOIN WatchPartyStatus ON Topic.chatId = WatchPartyStatus.chatId WHERE Topic.type = 1 AND WatchPartyStatus.isPrivate = 0 AND WatchPartyStatus.isActive = ? ORDER BY Topic.updatedAt DESC"
    val _statement: RoomSQLiteQuery = acquire(_sql, 1)
    var _argIndex: Int = 1
    val _tmp: Int = if (isActive) 1 else 0
    // The single ? is isActive, bound as 1 or 0 to match how the column stores booleans.
    _statement.bindLong(_argIndex, _tmp.toLong())
    // Watches the same five tables as the no-argument variant.
    return CoroutinesRoom.createFlow(__db, true, arrayOf(
        "ChatParticipantCrossRef",
        "TinodeContact",
        "ChatOwnerCrossRef",
        "Topic",
        "WatchPartyStatus"), object : Callable<List<WatchPartyRelation>> {
      public override fun call(): List<WatchPartyRelation> {
        __db.beginTransaction()
        try {
          // The cursor is rewound later and read a second time, just as in the no-argument
          // variant.
          val _cursor: Cursor = query(__db, _statement, true, null)
          try {
            // chatId exists in both joined tables. Whichever position the name lookup picks, the
            // ON condition makes both values equal.
            val _cursorIndexOfChatId: Int = getColumnIndexOrThrow(_cursor, "chatId")
            val _cursorIndexOfName: Int = getColumnIndexOrThrow(_cursor, "name")
            val _cursorIndexOfSeq: Int = getColumnIndexOrThrow(_cursor, "seq")
            val _cursorIndexOfReadSeq: Int = getColumnIndexOrThrow(_cursor, "readSeq")
            val _cursorIndexOfRecvSeq: Int = getColumnIndexOrThrow(_cursor, "recvSeq")
            val _cursorIndexOfCreatedAt: Int = getColumnIndexOrThrow(_cursor, "createdAt")
            val _cursorIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_cursor, "updatedAt")
            val _cursorIndexOfTouchedAt: Int = getColumnIndexOrThrow(_cursor, "touchedAt")
            val _cursorIndexOfType: Int = getColumnIndexOrThrow(_cursor, "type")
            val _cursorIndexOfWatchPartyStreamId: Int = getColumnIndexOrThrow(_cursor, "watchPartyStreamId")
            val _cursorIndexOfWatchPartyStreamName: Int = getColumnIndexOrThrow(_cursor, "watchPartyStreamName")
            val _cursorIndexOfWant: Int = getColumnIndexOrThrow(_cursor, "want")
            val _cursorIndexOfGiven: Int = getColumnIndexOrThrow(_cursor, "given")
            val _cursorIndexOfMute: Int = getColumnIndexOrThrow(_cursor, "mute")
            // Found by name instead of a fixed position, because SELECT * leaves the column order
            // to the table definitions.
            val _cursorIndexOfParticipantStatuses: Int = getColumnIndexOrThrow(_cursor, "participantStatuses")
            val _cursorIndexOfIsActive: Int = getColumnIndexOrThrow(_cursor, "isActive")
            val _cursorIndexOfIsPrivate: Int = getColumnIndexOrThrow(_cursor, "isPrivate")
            val _cursorIndexOfIsParticipated: Int = getColumnIndexOrThrow(_cursor, "isParticipated")
            // Same two chatId-keyed maps as the no-argument variant, filled by the same fetch
            // helpers.
            val _collectionParticipants: ArrayMap<String, ArrayList<TinodeContact>> = ArrayMap<String, ArrayList<TinodeContact>>()
            val _collectionOwner: ArrayMap<String, TinodeContact?> = ArrayMap<String, TinodeContact?>()
            // First pass over the rows: register every chatId in both maps before any contact
            // query runs.
            while (_cursor.moveToNext()) {
              val _tmpKey: String
              _tmpKey = _cursor.getString(_cursorIndexOfChatId)
              if (!_collectionParticipants.containsKey(_tmpKey)) {
                _collectionParticipants.put(_tmpKey, ArrayList<TinodeContact>())
              }
              val _tmpKey_1: String
              _tmpKey_1 = _cursor.getString(_cursorIndexOfChatId)
              _collectionOwner.put(_tmpKey_1, null)
            }
            // Rewinds so the result loop reads the rows again from the start.
            _cursor.moveToPosition(-1)
            __fetchRelationshipTinodeContactAsioMelsatorSdkModelTinodecontactTinodeContact(_collectionParticipants)
            __fetchRelationshipTinodeContactAsioMelsatorSdkModelTinodecontactTinodeContact_1(_collectionOwner)
            // One entry per row, in the cursor's order: newest updatedAt first.
            val _result: ArrayList<WatchPartyRelation> = ArrayList<WatchPartyRelation>(_cursor.getCount())
            while (_cursor.moveToNext()) {
              val _item: WatchPartyRelation
              val _tmpParticipantStatuses: List<WatchPartyParticipantStatus>?
              val _tmp_1: String?
              if (_cursor.isNull(_cursorIndexOfParticipantStatuses)) {
                _tmp_1 = null
              } else {
                _tmp_1 = _cursor.getString(_cursorIndexOfParticipantStatuses)
              }
              _tmpParticipantStatuses = __converters.stringToParticipantStatuses(_tmp_1)
              if (_tmpParticipantStatuses == null) {
                error("Expected NON-NULL 'kotlin.collections.List<io.melsator.sdk.model.calls.WatchPartyParticipantStatus>', but it was NULL.")
              }
              val _tmpIsActive: Boolean
              val _tmp_2: Int
              _tmp_2 = _cursor.getInt(_cursorIndexOfIsActive)
              _tmpIsActive = _tmp_2 != 0
              val _tmpIsPrivate: Boolean
              val _tmp_3: Int
              _tmp_3 = _cursor.getInt(_cursorIndexOfIsPrivate)
              _tmpIsPrivate = _tmp_3 != 0
              val _tmpIsParticipated: Boolean
              val _tmp_4: Int
              _tmp_4 = _cursor.getInt(_cursorIndexOfIsParticipated)
              _tmpIsParticipated = _tmp_4 != 0
              val _tmpTopic: Topic
              val _tmpChatId: String
              _tmpChatId = _cursor.getString(_cursorIndexOfChatId)
              val _tmpName: String
              _tmpName = _cursor.getString(_cursorIndexOfName)
              val _tmpSeq: Int
              _tmpSeq = _cursor.getInt(_cursorIndexOfSeq)
              val _tmpReadSeq: Int
              _tmpReadSeq = _cursor.getInt(_cursorIndexOfReadSeq)
              val _tmpRecvSeq: Int
              _tmpRecvSeq = _cursor.getInt(_cursorIndexOfRecvSeq)
              val _tmpCreatedAt: Date?
              val _tmp_5: Long?
              if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
                _tmp_5 = null
              } else {
                _tmp_5 = _cursor.getLong(_cursorIndexOfCreatedAt)
              }
              _tmpCreatedAt = __converters.timestampToDate(_tmp_5)
              val _tmpUpdatedAt: Date?
              val _tmp_6: Long?
              if (_cursor.isNull(_cursorIndexOfUpdatedAt)) {
                _tmp_6 = null
              } else {
                _tmp_6 = _cursor.getLong(_cursorIndexOfUpdatedAt)
              }
              _tmpUpdatedAt = __converters.timestampToDate(_tmp_6)
              val _tmpTouchedAt: Date?
              val _tmp_7: Long?
              if (_cursor.isNull(_cursorIndexOfTouchedAt)) {
                _tmp_7 = null
              } else {
                _tmp_7 = _cursor.getLong(_cursorIndexOfTouchedAt)
              }
              _tmpTouchedAt = __converters.timestampToDate(_tmp_7)
              val _tmpType: TopicType
              _tmpType = __converters.intToTopicType(_cursor.getInt(_cursorIndexOfType))
              val _tmpAccess: Access?
              if (!(_cursor.isNull(_cursorIndexOfWant) && _cursor.isNull(_cursorIndexOfGiven))) {
                val _tmpWant: String
                _tmpWant = _cursor.getString(_cursorIndexOfWant)
                val _tmpGiven: String
                _tmpGiven = _cursor.getString(_cursorIndexOfGiven)
                _tmpAccess = Access(_tmpWant,_tmpGiven)
              } else {
                _tmpAccess = null
              }
              val _tmpPriv: TopicPrivateData?
              if (!_cursor.isNull(_cursorIndexOfMute)) {
                val _tmpMute: Boolean
                val _tmp_8: Int
                _tmp_8 = _cursor.getInt(_cursorIndexOfMute)
                _tmpMute = _tmp_8 != 0
                _tmpPriv = TopicPrivateData(_tmpMute)
              } else {
                _tmpPriv = null
              }
              _tmpTopic = Topic(_tmpChatId,_tmpName,_tmpSeq,_tmpReadSeq,_tmpRecvSeq,_tmpCreatedAt,_tmpUpdatedAt,_tmpTouchedAt,_tmpAccess,_tmpType,_tmpPriv)
              _tmpTopic.watchPartyStreamId = if (_cursor.isNull(_cursorIndexOfWatchPartyStreamId)) null else _cursor.getString(_cursorIndexOfWatchPartyStreamId)
              _tmpTopic.watchPartyStreamName = if (_cursor.isNull(_cursorIndexOfWatchPartyStreamName)) null else _cursor.getString(_cursorIndexOfWatchPartyStreamName)
              val _tmpParticipants: ArrayList<TinodeContact>
              val _tmpKey_2: String
              _tmpKey_2 = _cursor.getString(_cursorIndexOfChatId)
              // getValue is safe for the same reason as in the no-argument variant: every chatId
              // in this cursor got a list in the first pass.
              _tmpParticipants = _collectionParticipants.getValue(_tmpKey_2)
              val _tmpOwner: TinodeContact?
              val _tmpKey_3: String
              _tmpKey_3 = _cursor.getString(_cursorIndexOfChatId)
              // null when no owner link or no matching contact exists.
              _tmpOwner = _collectionOwner.get(_tmpKey_3)
              _item = WatchPartyRelation(_tmpTopic,_tmpParticipantStatuses,_tmpIsActive,_tmpIsPrivate,_tmpIsParticipated,_tmpParticipants,_tmpOwner)
              _result.add(_item)
            }
            // Committed only after every row mapped without throwing.
            __db.setTransactionSuccessful()
            return _result
          } finally {
            _cursor.close()
          }
        } finally {
          __db.endTransaction()
        }
      }

      // The bound isActive value stays with the query for every re-run of this Flow until the
      // query is released here.
      protected fun finalize() {
        _statement.release()
      }
    })
  }

  /**
   * Single-chat version without the type, isPrivate or isActive filters: any Topic that has a
   * WatchPartyStatus row for chatId. Relations are fetched for every row, but only the first row
   * becomes the result. If the Topic or its status row is missing, the callable throws and the
   * flow fails.
   */
  public override fun observeWatchPartyRelation(chatId: String): Flow<WatchPartyRelation> {
    // The join requires both rows. A chat with a Topic but no WatchPartyStatus gives an empty
    // cursor here.
    val _sql: String = "SELECT * FROM Topic JOIN WatchPartyStatus ON Topic.chatId = WatchPartyStatus.chatId WHERE Topic.chatId = ?"
    val _statement: RoomSQLiteQuery = acquire(_sql, 1)
    var _argIndex: Int = 1
    _statement.bindString(_argIndex, chatId)
    // Re-emits on changes to any of the five tables, even when the change concerns other chats.
    return CoroutinesRoom.createFlow(__db, true, arrayOf(
        "ChatParticipantCrossRef",
        "TinodeContact",
        "ChatOwnerCrossRef",
        "Topic",
        "WatchPartyStatus"), object : Callable<WatchPartyRelation> {
      public override fun call(): WatchPartyRelation {
        // One transaction covers the main query and both contact queries, so participants and
        // owner match the topic row read in the same run.
        __db.beginTransaction()
        try {
          val _cursor: Cursor = query(__db, _statement, true, null)
          try {
            // Looked up by name because of SELECT *. The join makes both chatId columns equal.
            val _cursorIndexOfChatId: Int = getColumnIndexOrThrow(_cursor, "chatId")
            val _cursorIndexOfName: Int = getColumnIndexOrThrow(_cursor, "name")
            val _cursorIndexOfSeq: Int = getColumnIndexOrThrow(_cursor, "seq")
            val _cursorIndexOfReadSeq: Int = getColumnIndexOrThrow(_cursor, "readSeq")
            val _cursorIndexOfRecvSeq: Int = getColumnIndexOrThrow(_cursor, "recvSeq")
            val _cursorIndexOfCreatedAt: Int = getColumnIndexOrThrow(_cursor, "createdAt")
            val _cursorIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_cursor, "updatedAt")
            val _cursorIndexOfTouchedAt: Int = getColumnIndexOrThrow(_cursor, "touchedAt")
            val _cursorIndexOfType: Int = getColumnIndexOrThrow(_cursor, "type")
            val _cursorIndexOfWatchPartyStreamId: Int = getColumnIndexOrThrow(_cursor, "watchPartyStreamId")
            val _cursorIndexOfWatchPartyStreamName: Int = getColumnIndexOrThrow(_cursor, "watchPartyStreamName")
            val _cursorIndexOfWant: Int = getColumnIndexOrThrow(_cursor, "want")
            val _cursorIndexOfGiven: Int = getColumnIndexOrThrow(_cursor, "given")
            val _cursorIndexOfMute: Int = getColumnIndexOrThrow(_cursor, "mute")
            val _cursorIndexOfParticipantStatuses: Int = getColumnIndexOrThrow(_cursor, "participantStatuses")
            val _cursorIndexOfIsActive: Int = getColumnIndexOrThrow(_cursor, "isActive")
            val _cursorIndexOfIsPrivate: Int = getColumnIndexOrThrow(_cursor, "isPrivate")
            val _cursorIndexOfIsParticipated: Int = getColumnIndexOrThrow(_cursor, "isParticipated")
            val _collectionParticipants: ArrayMap<String, ArrayList<TinodeContact>> = ArrayMap<String, ArrayList<TinodeContact>>()
            val _collectionOwner: ArrayMap<String, TinodeContact?> = ArrayMap<String, TinodeContact?>()
            while (_cursor.moveToNext()) {
              val _tmpKey: String
              _tmpKey = _cursor.getString(_cursorIndexOfChatId)
              if (!_collectionParticipants.containsKey(_tmpKey)) {
                _collectionParticipants.put(_tmpKey, ArrayList<TinodeContact>())
              }
              val _tmpKey_1: String
              _tmpKey_1 = _cursor.getString(_cursorIndexOfChatId)
              _collectionOwner.put(_tmpKey_1, null)
            }
            // Rewinds after the key pass. moveToFirst below then positions on row 0 again.
            _cursor.moveToPosition(-1)
            __fetchRelationshipTinodeContactAsioMelsatorSdkModelTinodecontactTinodeContact(_collectionParticipants)
            // Owner fetch for the collected chat ids, run before the result row is built.
            __fetchRelationshipTinodeContactAsioMelsatorSdkModelTinodecontactTinodeContact_1(_collectionOwner)
            val _result: WatchPartyRelation
            // Uses row 0 only. Any further rows from the join are ignored.
            if (_cursor.moveToFirst()) {
              val _tmpParticipantStatuses: List<WatchPartyParticipantStatus>?
              val _tmp: String?
              if (_cursor.isNull(_cursorIndexOfParticipantStatuses)) {
                _tmp = null
              } else {
                _tmp = _cursor.getString(_cursorIndexOfParticipantStatuses)
              }
              _tmpParticipantStatuses = __converters.stringToParticipantStatuses(_tmp)
              if (_tmpParticipantStatuses == null) {
                error("Expected NON-NULL 'kotlin.collections.List<io.melsator.sdk.model.calls.WatchPartyParticipantStatus>', but it was NULL.")
              }
              val _tmpIsActive: Boolean
              val _tmp_1: Int
              _tmp_1 = _cursor.getInt(_cursorIndexOfIsActive)
              _tmpIsActive = _tmp_1 != 0
              val _tmpIsPrivate: Boolean
              val _tmp_2: Int
              _tmp_2 = _cursor.getInt(_cursorIndexOfIsPrivate)
              _tmpIsPrivate = _tmp_2 != 0
              val _tmpIsParticipated: Boolean
              val _tmp_3: Int
              _tmp_3 = _cursor.getInt(_cursorIndexOfIsParticipated)
              _tmpIsParticipated = _tmp_3 != 0
              val _tmpTopic: Topic
              val _tmpChatId: String
              _tmpChatId = _cursor.getString(_cursorIndexOfChatId)
              val _tmpName: String
              _tmpName = _cursor.getString(_cursorIndexOfName)
              val _tmpSeq: Int
              _tmpSeq = _cursor.getInt(_cursorIndexOfSeq)
              val _tmpReadSeq: Int
              _tmpReadSeq = _cursor.getInt(_cursorIndexOfReadSeq)
              val _tmpRecvSeq: Int
              _tmpRecvSeq = _cursor.getInt(_cursorIndexOfRecvSeq)
              val _tmpCreatedAt: Date?
              val _tmp_4: Long?
              if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
                _tmp_4 = null
              } else {
                _tmp_4 = _cursor.getLong(_cursorIndexOfCreatedAt)
              }
              _tmpCreatedAt = __converters.timestampToDate(_tmp_4)
              val _tmpUpdatedAt: Date?
              val _tmp_5: Long?
              if (_cursor.isNull(_cursorIndexOfUpdatedAt)) {
                _tmp_5 = null
              } else {
                _tmp_5 = _cursor.getLong(_cursorIndexOfUpdatedAt)
              }
              _tmpUpdatedAt = __converters.timestampToDate(_tmp_5)
              val _tmpTouchedAt: Date?
              val _tmp_6: Long?
              if (_cursor.isNull(_cursorIndexOfTouchedAt)) {
                _tmp_6 = null
              } else {
                _tmp_6 = _cursor.getLong(_cursorIndexOfTouchedAt)
              }
              _tmpTouchedAt = __converters.timestampToDate(_tmp_6)
              val _tmpType: TopicType
              _tmpType = __converters.intToTopicType(_cursor.getInt(_cursorIndexOfType))
              val _tmpAccess: Access?
              if (!(_cursor.isNull(_cursorIndexOfWant) && _cursor.isNull(_cursorIndexOfGiven))) {
                val _tmpWant: String
                _tmpWant = _cursor.getString(_cursorIndexOfWant)
                val _tmpGiven: String
                _tmpGiven = _cursor.getString(_cursorIndexOfGiven)
                _tmpAccess = Access(_tmpWant,_tmpGiven)
              } else {
                _tmpAccess = null
              }
              val _tmpPriv: TopicPrivateData?
              if (!_cursor.isNull(_cursorIndexOfMute)) {
                val _tmpMute: Boolean
                val _tmp_7: Int
                _tmp_7 = _cursor.getInt(_cursorIndexOfMute)
                _tmpMute = _tmp_7 != 0
                _tmpPriv = TopicPrivateData(_tmpMute)
              } else {
                _tmpPriv = null
              }
              _tmpTopic = Topic(_tmpChatId,_tmpName,_tmpSeq,_tmpReadSeq,_tmpRecvSeq,_tmpCreatedAt,_tmpUpdatedAt,_tmpTouchedAt,_tmpAccess,_tmpType,_tmpPriv)
              _tmpTopic.watchPartyStreamId = if (_cursor.isNull(_cursorIndexOfWatchPartyStreamId)) null else _cursor.getString(_cursorIndexOfWatchPartyStreamId)
              _tmpTopic.watchPartyStreamName = if (_cursor.isNull(_cursorIndexOfWatchPartyStreamName)) null else _cursor.getString(_cursorIndexOfWatchPartyStreamName)
              val _tmpParticipants: ArrayList<TinodeContact>
              val _tmpKey_2: String
              _tmpKey_2 = _cursor.getString(_cursorIndexOfChatId)
              // The list filled by the participant fetch, or an empty list when no link matched a
              // contact.
              _tmpParticipants = _collectionParticipants.getValue(_tmpKey_2)
              val _tmpOwner: TinodeContact?
              val _tmpKey_3: String
              _tmpKey_3 = _cursor.getString(_cursorIndexOfChatId)
              // null if the chat has no owner link.
              _tmpOwner = _collectionOwner.get(_tmpKey_3)
              _result = WatchPartyRelation(_tmpTopic,_tmpParticipantStatuses,_tmpIsActive,_tmpIsPrivate,_tmpIsParticipated,_tmpParticipants,_tmpOwner)
            } else {
              // Thrown inside the callable, so the collector receives IllegalStateException when
              // either joined row is missing.
              error("The query result was empty, but expected a single row to return a NON-NULL object of type <io.melsator.sdk.model.calls.WatchPartyRelation>.")
            }
            // Reached only when a row was found and decoded without error.
            __db.setTransactionSuccessful()
            return _result
          } finally {
            _cursor.close()
          }
        } finally {
          __db.endTransaction()
        }
      }

      protected fun finalize() {
        _statement.release()
      }
    })
  }

  /**
   * Reads the Topic for chatId together with its owner only. No WatchPartyStatus row is needed, so
   * this works for any chat that has a Topic. The flow watches ChatOwnerCrossRef, TinodeContact
   * and Topic, so owner changes cause a new emission and participant changes do not.
   */
  public override fun getWatchPartyOwnerRelation(chatId: String): Flow<WatchPartyOwnerRelation> {
    // Reads Topic alone, so no status columns are decoded below.
    val _sql: String = "SELECT * FROM Topic WHERE Topic.chatId = ?"
    val _statement: RoomSQLiteQuery = acquire(_sql, 1)
    var _argIndex: Int = 1
    _statement.bindString(_argIndex, chatId)
    // Three tables are watched: the owner junction, contacts and topics.
    return CoroutinesRoom.createFlow(__db, true, arrayOf(
        "ChatOwnerCrossRef",
        "TinodeContact",
        "Topic"), object : Callable<WatchPartyOwnerRelation> {
      public override fun call(): WatchPartyOwnerRelation {
        // One transaction covers the Topic query and the owner query.
        __db.beginTransaction()
        try {
          val _cursor: Cursor = query(__db, _statement, true, null)
          try {
            val _cursorIndexOfChatId: Int = getColumnIndexOrThrow(_cursor, "chatId")
            val _cursorIndexOfName: Int = getColumnIndexOrThrow(_cursor, "name")
            val _cursorIndexOfSeq: Int = getColumnIndexOrThrow(_cursor, "seq")
            val _cursorIndexOfReadSeq: Int = getColumnIndexOrThrow(_cursor, "readSeq")
            val _cursorIndexOfRecvSeq: Int = getColumnIndexOrThrow(_cursor, "recvSeq")
            val _cursorIndexOfCreatedAt: Int = getColumnIndexOrThrow(_cursor, "createdAt")
            val _cursorIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_cursor, "updatedAt")
            val _cursorIndexOfTouchedAt: Int = getColumnIndexOrThrow(_cursor, "touchedAt")
            val _cursorIndexOfType: Int = getColumnIndexOrThrow(_cursor, "type")
            val _cursorIndexOfWatchPartyStreamId: Int = getColumnIndexOrThrow(_cursor, "watchPartyStreamId")
            val _cursorIndexOfWatchPartyStreamName: Int = getColumnIndexOrThrow(_cursor, "watchPartyStreamName")
            val _cursorIndexOfWant: Int = getColumnIndexOrThrow(_cursor, "want")
            val _cursorIndexOfGiven: Int = getColumnIndexOrThrow(_cursor, "given")
            val _cursorIndexOfMute: Int = getColumnIndexOrThrow(_cursor, "mute")
            // Only the owner map is built. Participants are never queried here.
            val _collectionOwner: ArrayMap<String, TinodeContact?> = ArrayMap<String, TinodeContact?>()
            // Collects chatId keys, each with a null owner as placeholder.
            while (_cursor.moveToNext()) {
              val _tmpKey: String
              _tmpKey = _cursor.getString(_cursorIndexOfChatId)
              _collectionOwner.put(_tmpKey, null)
            }
            _cursor.moveToPosition(-1)
            // Fills the placeholders before the Topic row is turned into a result.
            __fetchRelationshipTinodeContactAsioMelsatorSdkModelTinodecontactTinodeContact_1(_collectionOwner)
            val _result: WatchPartyOwnerRelation
            // First row only. With no Topic for chatId the else branch throws.
            if (_cursor.moveToFirst()) {
              val _tmpTopic: Topic
              val _tmpChatId: String
              _tmpChatId = _cursor.getString(_cursorIndexOfChatId)
              val _tmpName: String
              _tmpName = _cursor.getString(_cursorIndexOfName)
              val _tmpSeq: Int
              _tmpSeq = _cursor.getInt(_cursorIndexOfSeq)
              val _tmpReadSeq: Int
              _tmpReadSeq = _cursor.getInt(_cursorIndexOfReadSeq)
              val _tmpRecvSeq: Int
              _tmpRecvSeq = _cursor.getInt(_cursorIndexOfRecvSeq)
              val _tmpCreatedAt: Date?
              val _tmp: Long?
              if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
                _tmp = null
              } else {
                _tmp = _cursor.getLong(_cursorIndexOfCreatedAt)
              }
              _tmpCreatedAt = __converters.timestampToDate(_tmp)
              val _tmpUpdatedAt: Date?
              val _tmp_1: Long?
              if (_cursor.isNull(_cursorIndexOfUpdatedAt)) {
                _tmp_1 = null
              } else {
                _tmp_1 = _cursor.getLong(_cursorIndexOfUpdatedAt)
              }
              _tmpUpdatedAt = __converters.timestampToDate(_tmp_1)
              val _tmpTouchedAt: Date?
              val _tmp_2: Long?
              if (_cursor.isNull(_cursorIndexOfTouchedAt)) {
                _tmp_2 = null
              } else {
                _tmp_2 = _cursor.getLong(_cursorIndexOfTouchedAt)
              }
              _tmpTouchedAt = __converters.timestampToDate(_tmp_2)
              val _tmpType: TopicType
              _tmpType = __converters.intToTopicType(_cursor.getInt(_cursorIndexOfType))
              val _tmpAccess: Access?
              if (!(_cursor.isNull(_cursorIndexOfWant) && _cursor.isNull(_cursorIndexOfGiven))) {
                val _tmpWant: String
                _tmpWant = _cursor.getString(_cursorIndexOfWant)
                val _tmpGiven: String
                _tmpGiven = _cursor.getString(_cursorIndexOfGiven)
                _tmpAccess = Access(_tmpWant,_tmpGiven)
              } else {
                _tmpAccess = null
              }
              val _tmpPriv: TopicPrivateData?
              if (!_cursor.isNull(_cursorIndexOfMute)) {
                val _tmpMute: Boolean
                val _tmp_3: Int
                _tmp_3 = _cursor.getInt(_cursorIndexOfMute)
                _tmpMute = _tmp_3 != 0
                _tmpPriv = TopicPrivateData(_tmpMute)
              } else {
                _tmpPriv = null
              }
              // Built the same way as in the relation readers. The stream fields are set
              // separately below.
              _tmpTopic = Topic(_tmpChatId,_tmpName,_tmpSeq,_tmpReadSeq,_tmpRecvSeq,_tmpCreatedAt,_tmpUpdatedAt,_tmpTouchedAt,_tmpAccess,_tmpType,_tmpPriv)
              _tmpTopic.watchPartyStreamId = if (_cursor.isNull(_cursorIndexOfWatchPartyStreamId)) null else _cursor.getString(_cursorIndexOfWatchPartyStreamId)
              _tmpTopic.watchPartyStreamName = if (_cursor.isNull(_cursorIndexOfWatchPartyStreamName)) null else _cursor.getString(_cursorIndexOfWatchPartyStreamName)
              val _tmpOwner: TinodeContact?
              val _tmpKey_1: String
              _tmpKey_1 = _cursor.getString(_cursorIndexOfChatId)
              // null when the chat has no owner link. When a chat has several owner links, this is
              // the one the fetch read last.
              _tmpOwner = _collectionOwner.get(_tmpKey_1)
              _result = WatchPartyOwnerRelation(_tmpTopic,_tmpOwner)
            } else {
              // A missing Topic fails this emission with IllegalStateException.
              error("The query result was empty, but expected a single row to return a NON-NULL object of type <io.melsator.sdk.model.calls.WatchPartyOwnerRelation>.")
            }
            __db.setTransactionSuccessful()
            return _result
          } finally {
            _cursor.close()
          }
        } finally {
          __db.endTransaction()
        }
      }

      protected fun finalize() {
        _statement.release()
      }
    })
  }

  /**
   * Counterpart of getWatchPartyOwnerRelation for participants: the Topic for chatId plus every
   * TinodeContact linked to it through ChatParticipantCrossRef. It re-emits when any of those
   * three tables changes. A chat with no links gives an empty list, not an error, while a missing
   * Topic is an error.
   */
  public override fun getWatchPartyParticipantsRelation(chatId: String): Flow<WatchPartyParticipantsRelation> {
    val _sql: String = "SELECT * FROM Topic WHERE Topic.chatId = ?"
    val _statement: RoomSQLiteQuery = acquire(_sql, 1)
    var _argIndex: Int = 1
    _statement.bindString(_argIndex, chatId)
    // Participant changes trigger a new emission here. Owner changes do not, since
    // ChatOwnerCrossRef is not listed.
    return CoroutinesRoom.createFlow(__db, true, arrayOf(
        "ChatParticipantCrossRef",
        "TinodeContact",
        "Topic"), object : Callable<WatchPartyParticipantsRelation> {
      public override fun call(): WatchPartyParticipantsRelation {
        __db.beginTransaction()
        try {
          val _cursor: Cursor = query(__db, _statement, true, null)
          try {
            val _cursorIndexOfChatId: Int = getColumnIndexOrThrow(_cursor, "chatId")
            val _cursorIndexOfName: Int = getColumnIndexOrThrow(_cursor, "name")
            val _cursorIndexOfSeq: Int = getColumnIndexOrThrow(_cursor, "seq")
            val _cursorIndexOfReadSeq: Int = getColumnIndexOrThrow(_cursor, "readSeq")
            val _cursorIndexOfRecvSeq: Int = getColumnIndexOrThrow(_cursor, "recvSeq")
            val _cursorIndexOfCreatedAt: Int = getColumnIndexOrThrow(_cursor, "createdAt")
            val _cursorIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_cursor, "updatedAt")
            val _cursorIndexOfTouchedAt: Int = getColumnIndexOrThrow(_cursor, "touchedAt")
            val _cursorIndexOfType: Int = getColumnIndexOrThrow(_cursor, "type")
            val _cursorIndexOfWatchPartyStreamId: Int = getColumnIndexOrThrow(_cursor, "watchPartyStreamId")
            val _cursorIndexOfWatchPartyStreamName: Int = getColumnIndexOrThrow(_cursor, "watchPartyStreamName")
            val _cursorIndexOfWant: Int = getColumnIndexOrThrow(_cursor, "want")
            val _cursorIndexOfGiven: Int = getColumnIndexOrThrow(_cursor, "given")
            val _cursorIndexOfMute: Int = getColumnIndexOrThrow(_cursor, "mute")
            // Only the participant map is needed: one empty list per chatId, filled in place by
            // the fetch.
            val _collectionParticipants: ArrayMap<String, ArrayList<TinodeContact>> = ArrayMap<String, ArrayList<TinodeContact>>()
            while (_cursor.moveToNext()) {
              val _tmpKey: String
              _tmpKey = _cursor.getString(_cursorIndexOfChatId)
              if (!_collectionParticipants.containsKey(_tmpKey)) {
                _collectionParticipants.put(_tmpKey, ArrayList<TinodeContact>())
              }
            }
            // Rewinds after collecting keys so moveToFirst starts from a clean position.
            _cursor.moveToPosition(-1)
            // Fills the lists before the result is assembled, because the result holds the very
            // same list object.
            __fetchRelationshipTinodeContactAsioMelsatorSdkModelTinodecontactTinodeContact(_collectionParticipants)
            val _result: WatchPartyParticipantsRelation
            // First row only. A missing Topic leads to the error below.
            if (_cursor.moveToFirst()) {
              val _tmpTopic: Topic
              val _tmpChatId: String
              _tmpChatId = _cursor.getString(_cursorIndexOfChatId)
              val _tmpName: String
              _tmpName = _cursor.getString(_cursorIndexOfName)
              val _tmpSeq: Int
              _tmpSeq = _cursor.getInt(_cursorIndexOfSeq)
              val _tmpReadSeq: Int
              _tmpReadSeq = _cursor.getInt(_cursorIndexOfReadSeq)
              val _tmpRecvSeq: Int
              _tmpRecvSeq = _cursor.getInt(_cursorIndexOfRecvSeq)
              val _tmpCreatedAt: Date?
              val _tmp: Long?
              if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
                _tmp = null
              } else {
                _tmp = _cursor.getLong(_cursorIndexOfCreatedAt)
              }
              _tmpCreatedAt = __converters.timestampToDate(_tmp)
              val _tmpUpdatedAt: Date?
              val _tmp_1: Long?
              if (_cursor.isNull(_cursorIndexOfUpdatedAt)) {
                _tmp_1 = null
              } else {
                _tmp_1 = _cursor.getLong(_cursorIndexOfUpdatedAt)
              }
              _tmpUpdatedAt = __converters.timestampToDate(_tmp_1)
              val _tmpTouchedAt: Date?
              val _tmp_2: Long?
              if (_cursor.isNull(_cursorIndexOfTouchedAt)) {
                _tmp_2 = null
              } else {
                _tmp_2 = _cursor.getLong(_cursorIndexOfTouchedAt)
              }
              _tmpTouchedAt = __converters.timestampToDate(_tmp_2)
              val _tmpType: TopicType
              _tmpType = __converters.intToTopicType(_cursor.getInt(_cursorIndexOfType))
              val _tmpAccess: Access?
              if (!(_cursor.isNull(_cursorIndexOfWant) && _cursor.isNull(_cursorIndexOfGiven))) {
                val _tmpWant: String
                _tmpWant = _cursor.getString(_cursorIndexOfWant)
                val _tmpGiven: String
                _tmpGiven = _cursor.getString(_cursorIndexOfGiven)
                _tmpAccess = Access(_tmpWant,_tmpGiven)
              } else {
                _tmpAccess = null
              }
              val _tmpPriv: TopicPrivateData?
              if (!_cursor.isNull(_cursorIndexOfMute)) {
                val _tmpMute: Boolean
                val _tmp_3: Int
                _tmp_3 = _cursor.getInt(_cursorIndexOfMute)
                _tmpMute = _tmp_3 != 0
                _tmpPriv = TopicPrivateData(_tmpMute)
              } else {
                _tmpPriv = null
              }
              _tmpTopic = Topic(_tmpChatId,_tmpName,_tmpSeq,_tmpReadSeq,_tmpRecvSeq,_tmpCreatedAt,_tmpUpdatedAt,_tmpTouchedAt,_tmpAccess,_tmpType,_tmpPriv)
              _tmpTopic.watchPartyStreamId = if (_cursor.isNull(_cursorIndexOfWatchPartyStreamId)) null else _cursor.getString(_cursorIndexOfWatchPartyStreamId)
              _tmpTopic.watchPartyStreamName = if (_cursor.isNull(_cursorIndexOfWatchPartyStreamName)) null else _cursor.getString(_cursorIndexOfWatchPartyStreamName)
              val _tmpParticipants: ArrayList<TinodeContact>
              val _tmpKey_1: String
              _tmpKey_1 = _cursor.getString(_cursorIndexOfChatId)
              // The same list object the fetch filled. An empty list means no participant link
              // matched a contact.
              _tmpParticipants = _collectionParticipants.getValue(_tmpKey_1)
              _result = WatchPartyParticipantsRelation(_tmpTopic,_tmpParticipants)
            } else {
              // Thrown when no Topic exists for chatId, even if participant links exist.
              error("The query result was empty, but expected a single row to return a NON-NULL object of type <io.melsator.sdk.model.calls.WatchPartyParticipantsRelation>.")
            }
            __db.setTransactionSuccessful()
            return _result
          } finally {
            _cursor.close()
          }
        } finally {
          __db.endTransaction()
        }
      }

      protected fun finalize() {
        _statement.release()
      }
    })
  }

  /**
   * Fills each list in _map with the TinodeContact rows linked to that chatId through
   * ChatParticipantCrossRef, using one IN query over all keys. Junction rows whose chatId is not a
   * key are skipped, and links to contacts missing from TinodeContact are dropped by the inner
   * join. For example, keys {a, b} with junction rows (a,u1), (a,u2) and (b,u3) leave a -> [u1,
   * u2] and b -> [u3].
   */
  private fun __fetchRelationshipTinodeContactAsioMelsatorSdkModelTinodecontactTinodeContact(_map: ArrayMap<String, ArrayList<TinodeContact>>) {
    val __mapKeySet: Set<String> = _map.keys
    // No keys means nothing to look up, so no query runs and the map is left as it is.
    if (__mapKeySet.isEmpty()) {
      return
    }
    // Above 999 keys the query would need more than 999 bound parameters. recursiveFetchArrayMap
    // then splits the keys into batches of at most 999, calls this method for each batch and
    // merges the filled lists back. For example, 2500 keys run as batches of 999, 999 and 502.
    // true marks the values as lists.
    if (_map.size > 999) {
      recursiveFetchArrayMap(_map, true) { _tmpMap ->
        __fetchRelationshipTinodeContactAsioMelsatorSdkModelTinodecontactTinodeContact(_tmpMap)
        Unit
      }
      return
    }
    // The SQL is assembled at run time because the number of placeholders depends on the key
    // count.
    val _stringBuilder: StringBuilder = newStringBuilder()
    // Selects the ten contact columns in a fixed order and then the junction's chatId. The
    // positions read below rely on this order.
    _stringBuilder.append("SELECT `TinodeContact`.`chatUserId` AS `chatUserId`,`TinodeContact`.`externalId` AS `externalId`,`TinodeContact`.`bypassId` AS `bypassId`,`TinodeContact`.`chatName` AS `chatName`,`TinodeContact`.`online` AS `online`,`TinodeContact`.`photoData` AS `photoData`,`TinodeContact`.`privateData` AS `privateData`,`TinodeContact`.`lastSeenTime` AS `lastSeenTime`,`TinodeContact`.`want` AS `want`,`TinodeContact`.`given` AS `given`,_junction.`chatId` FROM `ChatParticipantCrossRef` AS _junction INNER JOIN `TinodeContact` ON (_junction.`chatUserId` = `TinodeContact`.`chatUserId`) WHERE _junction.`chatId` IN (")
    val _inputSize: Int = __mapKeySet.size
    // Writes one ? per key, separated by commas. For example, 3 keys give ?,?,? before the closing
    // parenthesis.
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    // One bound argument per key; this SQL has no other parameters.
    val _argCount: Int = 0 + _inputSize
    val _stmt: RoomSQLiteQuery = acquire(_sql, _argCount)
    var _argIndex: Int = 1
    // Binds keys to ?1, ?2 and so on in the key set's iteration order. The order does not matter
    // for IN.
    for (_item: String in __mapKeySet) {
      _stmt.bindString(_argIndex, _item)
      _argIndex++
    }
    // Opens no transaction of its own. The callers run it inside theirs.
    val _cursor: Cursor = query(__db, _stmt, false, null)
    try {
      // _junction.chatId;
      val _itemKeyIndex: Int = 10
      // Positions follow the select list: 0 to 9 are TinodeContact columns, and 10, read as
      // _itemKeyIndex, is the junction chatId that tells which map entry a row belongs to.
      val _cursorIndexOfChatUserId: Int = 0
      val _cursorIndexOfExternalId: Int = 1
      val _cursorIndexOfBypassId: Int = 2
      val _cursorIndexOfChatName: Int = 3
      val _cursorIndexOfOnline: Int = 4
      val _cursorIndexOfPhotoData: Int = 5
      val _cursorIndexOfPrivateData: Int = 6
      val _cursorIndexOfLastSeenTime: Int = 7
      val _cursorIndexOfWant: Int = 8
      val _cursorIndexOfGiven: Int = 9
      // Each junction row adds one contact. Rows arrive in no guaranteed order, since the SQL has
      // no ORDER BY.
      while (_cursor.moveToNext()) {
        val _tmpKey: String
        _tmpKey = _cursor.getString(_itemKeyIndex)
        // Looks up the list for the row's chatId. A null result means the chatId is not a key, and
        // such rows are skipped.
        val _tmpRelation: ArrayList<TinodeContact>? = _map[_tmpKey]
        // Only rows whose chatId is a key get decoded, so no work is spent on rows that will be
        // dropped.
        if (_tmpRelation != null) {
          val _item_1: TinodeContact
          val _tmpChatUserId: String
          _tmpChatUserId = _cursor.getString(_cursorIndexOfChatUserId)
          // externalId, bypassId, chatName, photoData and privateData are all nullable and are
          // copied as they are. chatUserId is read without a NULL check.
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
          // online is stored as an integer; any nonzero value means true.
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
          // lastSeenTime may be NULL. The nullable Long goes to the converter, and the result
          // stays nullable.
          val _tmpLastSeenTime: Date?
          val _tmp_1: Long?
          if (_cursor.isNull(_cursorIndexOfLastSeenTime)) {
            _tmp_1 = null
          } else {
            _tmp_1 = _cursor.getLong(_cursorIndexOfLastSeenTime)
          }
          _tmpLastSeenTime = __converters.timestampToDate(_tmp_1)
          // Same rule as for topics: Access is built unless both want and given are NULL.
          val _tmpAccess: Access?
          if (!(_cursor.isNull(_cursorIndexOfWant) && _cursor.isNull(_cursorIndexOfGiven))) {
            val _tmpWant: String
            _tmpWant = _cursor.getString(_cursorIndexOfWant)
            val _tmpGiven: String
            _tmpGiven = _cursor.getString(_cursorIndexOfGiven)
            _tmpAccess = Access(_tmpWant,_tmpGiven)
          } else {
            _tmpAccess = null
          }
          // Builds the contact from the nine decoded values, in constructor order.
          _item_1 = TinodeContact(_tmpChatUserId,_tmpExternalId,_tmpBypassId,_tmpChatName,_tmpOnline,_tmpPhotoData,_tmpPrivateData,_tmpLastSeenTime,_tmpAccess)
          // Appends to the list, so a contact linked to the chat twice in the junction appears
          // twice. The list order follows the cursor.
          _tmpRelation.add(_item_1)
        }
      }
    } finally {
      // The cursor is closed even when decoding throws. The pooled query _stmt is not released in
      // this method.
      _cursor.close()
    }
  }

  /**
   * Replaces each null value in _map with the TinodeContact linked to that chatId through
   * ChatOwnerCrossRef. Chats without an owner link keep null. If one chatId has two owner rows,
   * put runs twice and the later cursor row wins: rows (c,u1) and (c,u2) leave c -> u2.
   */
  private fun __fetchRelationshipTinodeContactAsioMelsatorSdkModelTinodecontactTinodeContact_1(_map: ArrayMap<String, TinodeContact?>) {
    val __mapKeySet: Set<String> = _map.keys
    if (__mapKeySet.isEmpty()) {
      return
    }
    // Same 999-key batching as the participant fetch. Here false marks the values as single
    // objects rather than lists.
    if (_map.size > 999) {
      recursiveFetchArrayMap(_map, false) { _tmpMap ->
        __fetchRelationshipTinodeContactAsioMelsatorSdkModelTinodecontactTinodeContact_1(_tmpMap)
        Unit
      }
      return
    }
    val _stringBuilder: StringBuilder = newStringBuilder()
    // Same column list as the participant query, but it joins ChatOwnerCrossRef, so position 10 is
    // the owner junction's chatId.
    _stringBuilder.append("SELECT `TinodeContact`.`chatUserId` AS `chatUserId`,`TinodeContact`.`externalId` AS `externalId`,`TinodeContact`.`bypassId` AS `bypassId`,`TinodeContact`.`chatName` AS `chatName`,`TinodeContact`.`online` AS `online`,`TinodeContact`.`photoData` AS `photoData`,`TinodeContact`.`privateData` AS `privateData`,`TinodeContact`.`lastSeenTime` AS `lastSeenTime`,`TinodeContact`.`want` AS `want`,`TinodeContact`.`given` AS `given`,_junction.`chatId` FROM `ChatOwnerCrossRef` AS _junction INNER JOIN `TinodeContact` ON (_junction.`chatUserId` = `TinodeContact`.`chatUserId`) WHERE _junction.`chatId` IN (")
    val _inputSize: Int = __mapKeySet.size
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    val _argCount: Int = 0 + _inputSize
    val _stmt: RoomSQLiteQuery = acquire(_sql, _argCount)
    var _argIndex: Int = 1
    for (_item: String in __mapKeySet) {
      _stmt.bindString(_argIndex, _item)
      _argIndex++
    }
    // Runs the owner query inside the caller's transaction; no transaction of its own.
    val _cursor: Cursor = query(__db, _stmt, false, null)
    try {
      // _junction.chatId;
      val _itemKeyIndex: Int = 10
      // The positions match the select list, as in the participant fetch.
      val _cursorIndexOfChatUserId: Int = 0
      val _cursorIndexOfExternalId: Int = 1
      val _cursorIndexOfBypassId: Int = 2
      val _cursorIndexOfChatName: Int = 3
      val _cursorIndexOfOnline: Int = 4
      val _cursorIndexOfPhotoData: Int = 5
      val _cursorIndexOfPrivateData: Int = 6
      val _cursorIndexOfLastSeenTime: Int = 7
      val _cursorIndexOfWant: Int = 8
      val _cursorIndexOfGiven: Int = 9
      while (_cursor.moveToNext()) {
        val _tmpKey: String
        _tmpKey = _cursor.getString(_itemKeyIndex)
        // Uses containsKey rather than a null check, because every entry still holds null until a
        // contact is found.
        if (_map.containsKey(_tmpKey)) {
          val _item_1: TinodeContact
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
          val _tmpAccess: Access?
          if (!(_cursor.isNull(_cursorIndexOfWant) && _cursor.isNull(_cursorIndexOfGiven))) {
            val _tmpWant: String
            _tmpWant = _cursor.getString(_cursorIndexOfWant)
            val _tmpGiven: String
            _tmpGiven = _cursor.getString(_cursorIndexOfGiven)
            _tmpAccess = Access(_tmpWant,_tmpGiven)
          } else {
            _tmpAccess = null
          }
          _item_1 = TinodeContact(_tmpChatUserId,_tmpExternalId,_tmpBypassId,_tmpChatName,_tmpOnline,_tmpPhotoData,_tmpPrivateData,_tmpLastSeenTime,_tmpAccess)
          // Overwrites the null placeholder. The map does not grow, because _tmpKey is already a
          // key.
          _map.put(_tmpKey, _item_1)
        }
      }
    } finally {
      _cursor.close()
    }
  }

  /**
   * This DAO needs no type converters supplied from outside, since Converters is created directly
   * in __converters. The returned list is therefore empty.
   */
  public companion object {
    @JvmStatic
    public fun getRequiredConverters(): List<Class<*>> = emptyList()
  }
}
