/*
 * Supplies Room with a reusable update that sets one chat's isPrivate flag; the flag binds first
 * and the chat id second.
 */
package io.melsator.sdk.repository.watchparty

import androidx.room.RoomDatabase
import androidx.room.SharedSQLiteStatement

internal class SetWatchPartyPrivateQuery(database: RoomDatabase) : SharedSQLiteStatement(database) {
    override fun createQuery(): String {
        val _query: String = "UPDATE WatchPartyStatus SET isPrivate=? WHERE chatId = ?"
        return _query
    }
}
