/*
 * Deletes the TinodeContact rows whose chatUserId is in the list, using one IN placeholder per id,
 * and runs the delete inside a transaction on the DAO's database.
 */
package io.melsator.sdk.repository.tinodecontacts

import androidx.room.util.appendPlaceholders
import androidx.room.util.newStringBuilder
import androidx.sqlite.db.SupportSQLiteStatement
import java.util.concurrent.Callable

internal class DeleteContactsByIdsCallable(
    private val ids: List<String>,
    private val dao: TinodeContactDao_Impl
) : Callable<Unit> {
    public override fun call() {
        val _stringBuilder: StringBuilder = newStringBuilder()
        _stringBuilder.append("DELETE FROM TinodeContact WHERE chatUserId in (")
        appendPlaceholders(_stringBuilder, ids.size)
        _stringBuilder.append(")")
        val _sql: String = _stringBuilder.toString()
        val _stmt: SupportSQLiteStatement = dao.__db.compileStatement(_sql)
        // SQLite bind indexes start at 1, so the first id binds to placeholder 1.
        var _argIndex: Int = 1
        for (_item: String in ids) {
            _stmt.bindString(_argIndex, _item)
            _argIndex++
        }
        // If executeUpdateDelete throws, the transaction is never marked successful, so
        // endTransaction rolls the delete back.
        dao.__db.beginTransaction()
        try {
            _stmt.executeUpdateDelete()
            dao.__db.setTransactionSuccessful()
        } finally {
            dao.__db.endTransaction()
        }
    }
}
