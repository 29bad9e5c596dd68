/*
 * Supplies Room with a reusable statement that deletes the Topic rows whose chat id equals the
 * bound argument.
 */
package io.melsator.sdk.repository.watchparty

import androidx.room.RoomDatabase
import androidx.room.SharedSQLiteStatement

internal class DeleteTopicQuery(database: RoomDatabase) : SharedSQLiteStatement(database) {
    override fun createQuery(): String {
        val _query: String = "DELETE FROM Topic WHERE chatId=?"
        return _query
    }
}
