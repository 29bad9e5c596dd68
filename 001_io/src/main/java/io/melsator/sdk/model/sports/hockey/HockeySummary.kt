/*
 * Pairs the home and away HockeyTeamSummary values in one object.
 */
package io.melsator.sdk.model.sports.hockey

data class HockeySummary(
    val homeTeamStatistics: HockeyTeamSummary,
    val awayTeamStatistics: HockeyTeamSummary,
)
