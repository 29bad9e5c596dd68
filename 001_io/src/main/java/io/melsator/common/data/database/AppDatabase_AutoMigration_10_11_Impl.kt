/*
 * Upgrades the database from version 10 to 11 by rebuilding the AdvertisingData table with its new
 * definition while keeping every row, then hands control to the MIGRATION_10_11 spec.
 */
package io.melsator.common.data.database

import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

// <ROOM_GENERATED_AUTO_MIGRATION>
internal class AppDatabase_AutoMigration_10_11_Impl : Migration(10, 11) {
    private val callback: AutoMigrationSpec = MIGRATION_10_11()

    override fun migrate(db: SupportSQLiteDatabase) {
        // SQLite's ALTER TABLE cannot change most column definitions, so the table is recreated
        // under a temporary name, filled, and swapped in; the steps must run in this order, or
        // rows are lost before copying or the rename collides with the old name.
        db.execSQL("CREATE TABLE IF NOT EXISTS `_new_AdvertisingData` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `parent_id` TEXT NOT NULL, `type` TEXT NOT NULL, `template_id` TEXT NOT NULL, `overlay_name` TEXT NOT NULL, `overlay_type` TEXT NOT NULL, `advertising_type` TEXT NOT NULL, `frequency` INTEGER NOT NULL, `images` TEXT NOT NULL, `videos` TEXT NOT NULL)")
        db.execSQL("INSERT INTO `_new_AdvertisingData` (`id`,`parent_id`,`type`,`template_id`,`overlay_name`,`overlay_type`,`advertising_type`,`frequency`,`images`,`videos`) SELECT `id`,`parent_id`,`type`,`template_id`,`overlay_name`,`overlay_type`,`advertising_type`,`frequency`,`images`,`videos` FROM `AdvertisingData`")
        db.execSQL("DROP TABLE `AdvertisingData`")
        db.execSQL("ALTER TABLE `_new_AdvertisingData` RENAME TO `AdvertisingData`")
        callback.onPostMigrate(db)
    }
}
// </ROOM_GENERATED_AUTO_MIGRATION>
