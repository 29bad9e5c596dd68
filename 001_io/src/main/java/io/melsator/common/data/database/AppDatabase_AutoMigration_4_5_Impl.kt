/*
 * Upgrades version 4 to 5 by adding a nullable bypassId column to TinodeContact and rebuilding
 * Topic so that its isWPTopic column becomes type, then runs the MIGRATION_4_5 hook.
 */
package io.melsator.common.data.database

import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

// <ROOM_GENERATED_AUTO_MIGRATION>
internal class AppDatabase_AutoMigration_4_5_Impl : Migration(4, 5) {
    private val callback: AutoMigrationSpec = MIGRATION_4_5()

    override fun migrate(db: SupportSQLiteDatabase) {
        // Existing contacts get NULL for bypassId, since the column has no other default.
        db.execSQL("ALTER TABLE `TinodeContact` ADD COLUMN `bypassId` TEXT DEFAULT NULL")
        db.execSQL("CREATE TABLE IF NOT EXISTS `_new_Topic` (`watchPartyStreamId` TEXT, `chatId` TEXT NOT NULL, `name` TEXT NOT NULL, `seq` INTEGER NOT NULL, `readSeq` INTEGER NOT NULL, `recvSeq` INTEGER NOT NULL, `updatedAt` INTEGER, `touchedAt` INTEGER, `type` INTEGER NOT NULL, `want` TEXT, `given` TEXT, PRIMARY KEY(`chatId`))")
        // Values carry over unchanged, so a row with isWPTopic 1 ends up with type 1; every other
        // column keeps its name.
        db.execSQL("INSERT INTO `_new_Topic` (`watchPartyStreamId`,`chatId`,`name`,`seq`,`readSeq`,`recvSeq`,`updatedAt`,`touchedAt`,`type`,`want`,`given`) SELECT `watchPartyStreamId`,`chatId`,`name`,`seq`,`readSeq`,`recvSeq`,`updatedAt`,`touchedAt`,`isWPTopic`,`want`,`given` FROM `Topic`")
        db.execSQL("DROP TABLE `Topic`")
        db.execSQL("ALTER TABLE `_new_Topic` RENAME TO `Topic`")
        callback.onPostMigrate(db)
    }
}
// </ROOM_GENERATED_AUTO_MIGRATION>
