/*
 * Binds a TinodeContact to the ten placeholders of an INSERT OR REPLACE, so a row that conflicts
 * on a key is replaced instead of rejected. Room compiles the SQL from createQuery and calls bind
 * once for each entity it inserts. Null fields are written as SQL NULL, and lastSeenTime goes
 * through the DAO's converters.
 */
package io.melsator.sdk.repository.tinodecontacts

import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement
import io.melsator.sdk.model.messaging.Access
import io.melsator.sdk.model.tinodecontact.TinodeContact

internal class TinodeContactInsertionAdapter(
    database: RoomDatabase,
    private val dao: TinodeContactDao_Impl
) : EntityInsertionAdapter<TinodeContact>(database) {
    protected override fun createQuery(): String =
        "INSERT OR REPLACE INTO `TinodeContact` (`chatUserId`,`externalId`,`bypassId`,`chatName`,`online`,`photoData`,`privateData`,`lastSeenTime`,`want`,`given`) VALUES (?,?,?,?,?,?,?,?,?,?)"

    /**
     * Placeholder indexes follow the column order in createQuery, from 1 for chatUserId to 10 for
     * given. Changing one order without the other shifts every column.
     */
    protected override fun bind(statement: SupportSQLiteStatement, entity: TinodeContact) {
        statement.bindString(1, entity.chatUserId)
        if (entity.externalId == null) {
            statement.bindNull(2)
        } else {
            statement.bindString(2, entity.externalId)
        }
        if (entity.bypassId == null) {
            statement.bindNull(3)
        } else {
            statement.bindString(3, entity.bypassId)
        }
        if (entity.chatName == null) {
            statement.bindNull(4)
        } else {
            statement.bindString(4, entity.chatName)
        }
        // SQLite has no boolean type, so online is stored as 1 for true and 0 for false.
        val _tmp: Int = if (entity.online) 1 else 0
        statement.bindLong(5, _tmp.toLong())
        if (entity.photoData == null) {
            statement.bindNull(6)
        } else {
            statement.bindString(6, entity.photoData)
        }
        if (entity.privateData == null) {
            statement.bindNull(7)
        } else {
            statement.bindString(7, entity.privateData)
        }
        val _tmp_1: Long? = dao.__converters.dateToString(entity.lastSeenTime)
        if (_tmp_1 == null) {
            statement.bindNull(8)
        } else {
            statement.bindLong(8, _tmp_1)
        }
        // Access is split into two columns, want at 9 and given at 10. A null access writes NULL
        // to both.
        val _tmpAccess: Access? = entity.access
        if (_tmpAccess != null) {
            statement.bindString(9, _tmpAccess.want)
            statement.bindString(10, _tmpAccess.given)
        } else {
            statement.bindNull(9)
            statement.bindNull(10)
        }
    }
}
