/*
 * Supplies Room with a reusable statement that deletes one participant link; the chat id binds
 * first, then the chat user id.
 */
package io.melsator.sdk.repository.watchparty

import androidx.room.RoomDatabase
import androidx.room.SharedSQLiteStatement

internal class DeleteChatParticipantCrossRefQuery(database: RoomDatabase) :
    SharedSQLiteStatement(database) {
    override fun createQuery(): String {
        val _query: String = "DELETE FROM ChatParticipantCrossRef WHERE chatId=? AND chatUserId=?"
        return _query
    }
}
