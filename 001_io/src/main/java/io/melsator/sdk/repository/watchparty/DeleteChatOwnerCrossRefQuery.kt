/*
 * Supplies Room with a reusable prepared statement that deletes every ChatOwnerCrossRef row whose
 * chat id matches the single bound argument.
 */
package io.melsator.sdk.repository.watchparty

import androidx.room.RoomDatabase
import androidx.room.SharedSQLiteStatement

internal class DeleteChatOwnerCrossRefQuery(database: RoomDatabase) :
    SharedSQLiteStatement(database) {
    override fun createQuery(): String {
        val _query: String = "DELETE FROM ChatOwnerCrossRef WHERE chatId=?"
        return _query
    }
}
