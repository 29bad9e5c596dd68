/*
 * Upgrades version 7 to 8 by recreating PhoneContact with its new definition and copying all seven
 * columns across, with contactId as the primary key.
 */
package io.melsator.common.data.database

import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

// <ROOM_GENERATED_AUTO_MIGRATION>
internal class AppDatabase_AutoMigration_7_8_Impl : Migration(7, 8) {
    private val callback: AutoMigrationSpec = MIGRATION_7_8()

    override fun migrate(db: SupportSQLiteDatabase) {
        db.execSQL("CREATE TABLE IF NOT EXISTS `_new_PhoneContact` (`contactId` INTEGER NOT NULL, `name` TEXT NOT NULL, `photoUri` TEXT, `contactAccountType` TEXT, `locallyUpdatedAt` INTEGER NOT NULL, `phoneNumbers` TEXT NOT NULL, `emails` TEXT NOT NULL, PRIMARY KEY(`contactId`))")
        // Because contactId is the new table's primary key, two old rows sharing an id would make
        // this insert fail and abort the migration.
        db.execSQL("INSERT INTO `_new_PhoneContact` (`contactId`,`name`,`photoUri`,`contactAccountType`,`locallyUpdatedAt`,`phoneNumbers`,`emails`) SELECT `contactId`,`name`,`photoUri`,`contactAccountType`,`locallyUpdatedAt`,`phoneNumbers`,`emails` FROM `PhoneContact`")
        db.execSQL("DROP TABLE `PhoneContact`")
        db.execSQL("ALTER TABLE `_new_PhoneContact` RENAME TO `PhoneContact`")
        callback.onPostMigrate(db)
    }
}
// </ROOM_GENERATED_AUTO_MIGRATION>
