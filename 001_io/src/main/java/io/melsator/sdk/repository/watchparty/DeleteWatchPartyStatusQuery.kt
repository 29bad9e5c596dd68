/*
 * Supplies Room with a reusable statement that removes the WatchPartyStatus row for the chat id
 * bound as its argument.
 */
package io.melsator.sdk.repository.watchparty

import androidx.room.RoomDatabase
import androidx.room.SharedSQLiteStatement

internal class DeleteWatchPartyStatusQuery(database: RoomDatabase) :
    SharedSQLiteStatement(database) {
    override fun createQuery(): String {
        val _query: String = "DELETE FROM WatchPartyStatus WHERE chatId=?"
        return _query
    }
}
