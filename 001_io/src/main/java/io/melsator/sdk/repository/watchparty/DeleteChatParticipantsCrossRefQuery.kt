/*
 * Supplies Room with a reusable statement that deletes every participant link for one chat,
 * whichever user it names.
 */
package io.melsator.sdk.repository.watchparty

import androidx.room.RoomDatabase
import androidx.room.SharedSQLiteStatement

internal class DeleteChatParticipantsCrossRefQuery(database: RoomDatabase) :
    SharedSQLiteStatement(database) {
    override fun createQuery(): String {
        val _query: String = "DELETE FROM ChatParticipantCrossRef WHERE chatId=?"
        return _query
    }
}
