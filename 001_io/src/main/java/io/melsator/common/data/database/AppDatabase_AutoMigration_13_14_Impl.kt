/*
 * Moves the schema from version 13 to 14 by removing the WaveMessage table and all its rows, then
 * runs the MIGRATION_13_14 spec's post-migrate hook.
 */
package io.melsator.common.data.database

import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

// <ROOM_GENERATED_AUTO_MIGRATION>
internal class AppDatabase_AutoMigration_13_14_Impl : Migration(13, 14) {
    private val callback: AutoMigrationSpec = MIGRATION_13_14()

    override fun migrate(db: SupportSQLiteDatabase) {
        // No IF EXISTS, so a version-13 file without this table makes the step throw.
        db.execSQL("DROP TABLE `WaveMessage`")
        callback.onPostMigrate(db)
    }
}
// </ROOM_GENERATED_AUTO_MIGRATION>
