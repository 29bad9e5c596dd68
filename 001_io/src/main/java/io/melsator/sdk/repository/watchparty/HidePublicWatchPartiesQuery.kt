/*
 * Supplies Room with a reusable update that sets isPrivate to 1 on every status row of the bound
 * party type whose isParticipated flag is 0.
 */
package io.melsator.sdk.repository.watchparty

import androidx.room.RoomDatabase
import androidx.room.SharedSQLiteStatement

internal class HidePublicWatchPartiesQuery(database: RoomDatabase) : SharedSQLiteStatement(database)
    {
    override fun createQuery(): String {
        val _query: String = "UPDATE WatchPartyStatus SET isPrivate=1 WHERE partyType =? AND isParticipated=0"
        return _query
    }
}
