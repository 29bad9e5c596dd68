/*
 * Hand-written migration from schema 12 to 13 that rebuilds WatchPartyStatus by dropping it and
 * creating it again.
 */
package io.melsator.common.data.database

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

object MIGRATION_12_13 : Migration(12, 13) {
    override fun migrate(database: SupportSQLiteDatabase) {

        // The DROP has no IF EXISTS, so the table must exist at version 12, and its rows are
        // discarded, not copied.
        database.execSQL(
            "DROP TABLE WatchPartyStatus"
        )

        // The columns and NOT NULL flags must match the version 13 entity, or Room's schema check
        // after migration fails.
        database.execSQL(
            "CREATE TABLE IF NOT EXISTS WatchPartyStatus (`chatId` TEXT NOT NULL, " +
                    "`participantStatuses` TEXT NOT NULL, `isActive` INTEGER NOT NULL, " +
                    "`isPrivate` INTEGER NOT NULL, `isParticipated` INTEGER NOT NULL, " +
                    "`partyType` TEXT NOT NULL, PRIMARY KEY(`chatId`))"
        )
    }
}
