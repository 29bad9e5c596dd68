/*
 * Upgrades version 3 to 4 by dropping seventeen tables named for basketball, baseball, hockey,
 * event summaries and schedules; none of their rows are copied anywhere, so that data is gone once
 * the step finishes.
 */
package io.melsator.common.data.database

import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

// <ROOM_GENERATED_AUTO_MIGRATION>
internal class AppDatabase_AutoMigration_3_4_Impl : Migration(3, 4) {
    private val callback: AutoMigrationSpec = MIGRATION_3_4()

    override fun migrate(db: SupportSQLiteDatabase) {
        // Each drop lacks IF EXISTS, so every one of these tables must exist at version 3, or the
        // step throws and the upgrade stops.
        db.execSQL("DROP TABLE `BasketballEventSummary`")
        db.execSQL("DROP TABLE `BasketballBoxScore`")
        db.execSQL("DROP TABLE `BasketballPlayByPlay`")
        db.execSQL("DROP TABLE `BasketballTeamStanding`")
        db.execSQL("DROP TABLE `BaseballPlayByPlay`")
        db.execSQL("DROP TABLE `BaseballSummary`")
        db.execSQL("DROP TABLE `BaseballTeamStanding`")
        db.execSQL("DROP TABLE `HockeyTeamStanding`")
        db.execSQL("DROP TABLE `HockeyBoxScore`")
        db.execSQL("DROP TABLE `EventSummaryResponseData`")
        db.execSQL("DROP TABLE `EventSummaryHomeEventTeamCrossRef`")
        db.execSQL("DROP TABLE `EventSummaryAwayEventTeamCrossRef`")
        db.execSQL("DROP TABLE `EventSummary`")
        db.execSQL("DROP TABLE `EventTeam`")
        db.execSQL("DROP TABLE `EventScheduleData`")
        db.execSQL("DROP TABLE `EventScheduleAttributes`")
        db.execSQL("DROP TABLE `LeagueScheduleDate`")
        // Reached only after all seventeen drops have succeeded.
        callback.onPostMigrate(db)
    }
}
// </ROOM_GENERATED_AUTO_MIGRATION>
