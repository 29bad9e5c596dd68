/*
 * Auto-migration spec from schema 3 to 4 that removes the basketball, baseball and hockey tables,
 * together with the event summary, team, schedule and league schedule date tables.
 */
package io.melsator.common.data.database

import androidx.room.DeleteTable
import androidx.room.migration.AutoMigrationSpec

/**
 * Room drops each listed table in the generated migration, so the rows in these tables are lost,
 * not moved elsewhere.
 */
@DeleteTable.Entries(
    DeleteTable("BasketballEventSummary"),
    DeleteTable("BasketballBoxScore"),
    DeleteTable("BasketballPlayByPlay"),
    DeleteTable("BasketballTeamStanding"),

    DeleteTable("BaseballPlayByPlay"),
    DeleteTable("BaseballSummary"),
    DeleteTable("BaseballTeamStanding"),

    DeleteTable("HockeyTeamStanding"),
    DeleteTable("HockeyBoxScore"),

    DeleteTable("EventSummaryResponseData"),
    DeleteTable("EventSummaryHomeEventTeamCrossRef"),
    DeleteTable("EventSummaryAwayEventTeamCrossRef"),
    DeleteTable("EventSummary"),
    DeleteTable("EventTeam"),

    DeleteTable("EventScheduleData"),
    DeleteTable("EventScheduleAttributes"),

    DeleteTable("LeagueScheduleDate")
    )
class MIGRATION_3_4: AutoMigrationSpec
