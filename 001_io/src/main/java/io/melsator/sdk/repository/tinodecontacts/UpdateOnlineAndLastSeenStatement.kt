/*
 * Shared UPDATE that sets online and lastSeenTime, matching the contact by chatUserId in the third
 * placeholder.
 */
package io.melsator.sdk.repository.tinodecontacts

import androidx.room.RoomDatabase
import androidx.room.SharedSQLiteStatement

class UpdateOnlineAndLastSeenStatement(database: RoomDatabase) : SharedSQLiteStatement(database) {
    public override fun createQuery(): String = "UPDATE TinodeContact SET online = ?, lastSeenTime = ? WHERE chatUserId =?"
}
