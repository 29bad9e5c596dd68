/*
 * Moves the schema from version 14 to 15 by dropping AdvertisingData, the table the 10→11 step
 * rebuilt, so its rows are discarded.
 */
package io.melsator.common.data.database

import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

// <ROOM_GENERATED_AUTO_MIGRATION>
internal class AppDatabase_AutoMigration_14_15_Impl : Migration(14, 15) {
    /**
     * onPostMigrate does nothing by default; any extra work lives in MIGRATION_14_15.
     */
    private val callback: AutoMigrationSpec = MIGRATION_14_15()

    override fun migrate(db: SupportSQLiteDatabase) {
        db.execSQL("DROP TABLE `AdvertisingData`")
        callback.onPostMigrate(db)
    }
}
// </ROOM_GENERATED_AUTO_MIGRATION>
