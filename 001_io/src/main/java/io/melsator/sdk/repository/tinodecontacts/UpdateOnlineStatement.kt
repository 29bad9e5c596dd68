/*
 * Shared UPDATE with no WHERE clause: its single placeholder sets online on every contact row.
 */
package io.melsator.sdk.repository.tinodecontacts

import androidx.room.RoomDatabase
import androidx.room.SharedSQLiteStatement

class UpdateOnlineStatement(database: RoomDatabase) : SharedSQLiteStatement(database) {
    public override fun createQuery(): String = "UPDATE TinodeContact SET online = ?"
}
