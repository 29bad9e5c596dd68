/*
 * Upgrades version 8 to 9 by rebuilding Notification, renaming its _type column to type, and
 * creating a unique index on sourceUniqueId.
 */
package io.melsator.common.data.database

import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

// <ROOM_GENERATED_AUTO_MIGRATION>
internal class AppDatabase_AutoMigration_8_9_Impl : Migration(8, 9) {
    private val callback: AutoMigrationSpec = MIGRATION_8_9()

    override fun migrate(db: SupportSQLiteDatabase) {
        db.execSQL("CREATE TABLE IF NOT EXISTS `_new_Notification` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `title` TEXT, `description` TEXT, `type` TEXT NOT NULL, `date` INTEGER NOT NULL, `sourceUniqueId` TEXT NOT NULL, `dataJson` TEXT, `meta` TEXT)")
        // Reads the old _type column into type; all other columns keep their names and values.
        db.execSQL("INSERT INTO `_new_Notification` (`id`,`title`,`description`,`type`,`date`,`sourceUniqueId`,`dataJson`,`meta`) SELECT `id`,`title`,`description`,`_type`,`date`,`sourceUniqueId`,`dataJson`,`meta` FROM `Notification`")
        db.execSQL("DROP TABLE `Notification`")
        db.execSQL("ALTER TABLE `_new_Notification` RENAME TO `Notification`")
        // Created after the rename because dropping the old table also dropped any index on it;
        // duplicate sourceUniqueId values among the copied rows would make this statement fail.
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_Notification_sourceUniqueId` ON `Notification` (`sourceUniqueId`)")
        callback.onPostMigrate(db)
    }
}
// </ROOM_GENERATED_AUTO_MIGRATION>
