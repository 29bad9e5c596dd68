/*
 * Implements PhoneContactDao on a RoomDatabase. init prepares an insertion adapter that binds a
 * PhoneContact into a seven-column INSERT OR REPLACE, plus one shared DELETE statement. The
 * suspend save and delete methods run these through CoroutinesRoom.execute, each in its own
 * transaction. mergePhoneContacts wraps the interface's delete-then-save default in
 * withTransaction, so both steps commit or roll back together. getPhoneContacts returns a
 * LimitOffsetPagingSource whose convertRows turns cursor rows back into PhoneContact, decoding the
 * list columns with Converters.
 */
package io.melsator.sdk.repository.phonecontact

import android.database.Cursor

import androidx.paging.PagingSource
import androidx.room.CoroutinesRoom
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.SharedSQLiteStatement
import androidx.room.withTransaction
import androidx.room.paging.LimitOffsetPagingSource
import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.db.SupportSQLiteStatement

import io.melsator.common.data.database.Converters
import io.melsator.sdk.model.contact.PhoneContact

import java.util.concurrent.Callable

@Suppress("unchecked_cast", "DEPRECATION")
public class PhoneContactDao_Impl(
  __db: RoomDatabase,
) : PhoneContactDao {
  /**
   * Shared by every statement, transaction and paging source below, and set in init from the
   * constructor parameter.
   */
  private val __db: RoomDatabase

  /**
   * Turns phoneNumbers and emails into single string columns on insert, and back into lists on
   * read.
   */
  private val __converters: Converters = Converters()

  private val __insertionAdapterOfPhoneContact: EntityInsertionAdapter<PhoneContact>

  /**
   * One compiled DELETE is reused across calls, and each use must acquire it and release it
   * afterwards.
   */
  private val __preparedStmtOfDeletePhoneContacts: SharedSQLiteStatement

  init {
    this.__db = __db
    // Placeholders 1 to 7 follow the column list, and bind fills them in that order; OR REPLACE
    // overwrites a conflicting row instead of failing the insert.
    this.__insertionAdapterOfPhoneContact = object : EntityInsertionAdapter<PhoneContact>(__db) {
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `PhoneContact` (`contactId`,`name`,`photoUri`,`contactAccountType`,`locallyUpdatedAt`,`phoneNumbers`,`emails`) VALUES (?,?,?,?,?,?,?)"

      protected override fun bind(statement: SupportSQLiteStatement, entity: PhoneContact) {
        statement.bindLong(1, entity.contactId.toLong())
        statement.bindString(2, entity.name)
        val _tmpPhotoUri: String? = entity.photoUri
        // bindString takes no null, so absent optional values are bound as SQL NULL.
        if (_tmpPhotoUri == null) {
          statement.bindNull(3)
        } else {
          statement.bindString(3, _tmpPhotoUri)
        }
        val _tmpContactAccountType: String? = entity.contactAccountType
        if (_tmpContactAccountType == null) {
          statement.bindNull(4)
        } else {
          statement.bindString(4, _tmpContactAccountType)
        }
        statement.bindLong(5, entity.locallyUpdatedAt)
        val _tmp: String? = __converters.stringListToString(entity.phoneNumbers)
        if (_tmp == null) {
          statement.bindNull(6)
        } else {
          statement.bindString(6, _tmp)
        }
        val _tmp_1: String? = __converters.stringListToString(entity.emails)
        if (_tmp_1 == null) {
          statement.bindNull(7)
        } else {
          statement.bindString(7, _tmp_1)
        }
      }
    }
    this.__preparedStmtOfDeletePhoneContacts = object : SharedSQLiteStatement(__db) {
      public override fun createQuery(): String {
        val _query: String = "DELETE FROM PhoneContact"
        return _query
      }
    }
  }

  /**
   * All rows go in one transaction, so a failure partway leaves none of them saved.
   */
  public override suspend fun savePhoneContacts(items: List<PhoneContact>): Unit = CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
    public override fun call() {
      __db.beginTransaction()
      try {
        __insertionAdapterOfPhoneContact.insert(items)
        // Without this call, endTransaction rolls every insert back.
        __db.setTransactionSuccessful()
      } finally {
        __db.endTransaction()
      }
    }
  })

  /**
   * The inner transactions begun by deletePhoneContacts and savePhoneContacts nest inside this
   * one, so readers never see the table emptied but not yet refilled.
   */
  public override suspend fun mergePhoneContacts(items: List<PhoneContact>): Unit = __db.withTransaction {
    super@PhoneContactDao_Impl.mergePhoneContacts(items)
  }

  public override suspend fun deletePhoneContacts(): Unit = CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
    public override fun call() {
      // The statement is acquired before the transaction and released in the outer finally, so it
      // is handed back even if the delete throws.
      val _stmt: SupportSQLiteStatement = __preparedStmtOfDeletePhoneContacts.acquire()
      try {
        __db.beginTransaction()
        try {
          _stmt.executeUpdateDelete()
          __db.setTransactionSuccessful()
        } finally {
          __db.endTransaction()
        }
      } finally {
        __preparedStmtOfDeletePhoneContacts.release(_stmt)
      }
    }
  })

  public override fun getPhoneContacts(query: String):
      PagingSource<Int, PhoneContact> {
    // The query is bound rather than spliced into the SQL, and it is wrapped in % on both sides,
    // so it matches names that contain it anywhere; a % or _ inside it still acts as a wildcard.
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire("SELECT * FROM PhoneContact WHERE name  LIKE '%' || ? || '%' ORDER BY name", 1)
    var _argIndex: Int = 1
    _statement.bindString(_argIndex, query)
    // The source pages the query with LIMIT and OFFSET and invalidates itself when the
    // PhoneContact table changes, so each write needs a fresh source.
    return object : LimitOffsetPagingSource<PhoneContact>(_statement, __db, "PhoneContact") {
      protected override fun convertRows(cursor: Cursor): List<PhoneContact> {
        // Indexes are looked up by name once per page, and a missing column throws.
        val _cursorIndexOfContactId: Int = getColumnIndexOrThrow(cursor, "contactId")
        val _cursorIndexOfName: Int = getColumnIndexOrThrow(cursor, "name")
        val _cursorIndexOfPhotoUri: Int = getColumnIndexOrThrow(cursor, "photoUri")
        val _cursorIndexOfContactAccountType: Int = getColumnIndexOrThrow(cursor,
            "contactAccountType")
        val _cursorIndexOfLocallyUpdatedAt: Int = getColumnIndexOrThrow(cursor,
            "locallyUpdatedAt")
        val _cursorIndexOfPhoneNumbers: Int = getColumnIndexOrThrow(cursor, "phoneNumbers")
        val _cursorIndexOfEmails: Int = getColumnIndexOrThrow(cursor, "emails")
        val _result: MutableList<PhoneContact> = ArrayList<PhoneContact>(cursor.getCount())
        while (cursor.moveToNext()) {
          val _item: PhoneContact
          val _tmpContactId: Int
          _tmpContactId = cursor.getInt(_cursorIndexOfContactId)
          val _tmpName: String
          _tmpName = cursor.getString(_cursorIndexOfName)
          val _tmpPhotoUri: String?
          if (cursor.isNull(_cursorIndexOfPhotoUri)) {
            _tmpPhotoUri = null
          } else {
            _tmpPhotoUri = cursor.getString(_cursorIndexOfPhotoUri)
          }
          val _tmpContactAccountType: String?
          if (cursor.isNull(_cursorIndexOfContactAccountType)) {
            _tmpContactAccountType = null
          } else {
            _tmpContactAccountType = cursor.getString(_cursorIndexOfContactAccountType)
          }
          val _tmpLocallyUpdatedAt: Long
          _tmpLocallyUpdatedAt = cursor.getLong(_cursorIndexOfLocallyUpdatedAt)
          val _tmpPhoneNumbers: List<String>
          val _tmp: String?
          if (cursor.isNull(_cursorIndexOfPhoneNumbers)) {
            _tmp = null
          } else {
            _tmp = cursor.getString(_cursorIndexOfPhoneNumbers)
          }
          // A NULL column still goes through stringToStringList; only a null result aborts the
          // page with IllegalStateException, because phoneNumbers is non-nullable.
          val _tmp_1: List<String>? = __converters.stringToStringList(_tmp)
          if (_tmp_1 == null) {
            error("Expected NON-NULL 'kotlin.collections.List<kotlin.String>', but it was NULL.")
          } else {
            _tmpPhoneNumbers = _tmp_1
          }
          val _tmpEmails: List<String>
          val _tmp_2: String?
          if (cursor.isNull(_cursorIndexOfEmails)) {
            _tmp_2 = null
          } else {
            _tmp_2 = cursor.getString(_cursorIndexOfEmails)
          }
          // emails follow the same rule as phoneNumbers.
          val _tmp_3: List<String>? = __converters.stringToStringList(_tmp_2)
          if (_tmp_3 == null) {
            error("Expected NON-NULL 'kotlin.collections.List<kotlin.String>', but it was NULL.")
          } else {
            _tmpEmails = _tmp_3
          }
          _item =
              PhoneContact(_tmpContactId,_tmpName,_tmpPhotoUri,_tmpContactAccountType,_tmpLocallyUpdatedAt,_tmpPhoneNumbers,_tmpEmails)
          _result.add(_item)
        }
        return _result
      }
    }
  }

  public companion object {
    /**
     * No converter classes need to be supplied from outside, because Converters is created
     * directly in this class.
     */
    @JvmStatic
    public fun getRequiredConverters(): List<Class<*>> = emptyList<Class<Any>>()
  }
}
