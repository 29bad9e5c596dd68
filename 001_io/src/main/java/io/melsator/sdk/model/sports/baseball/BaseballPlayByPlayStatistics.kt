/*
 * One team's play-by-play entry: runs, hits, errors, inning label and play text, with a list of
 * detail entries.
 */
package io.melsator.sdk.model.sports.baseball

import io.melsator.sdk.model.sports.EventTeam

data class BaseballPlayByPlayStatistics(
    val team: EventTeam,
    val runs: Int,
    val hits: Int,
    val errors: Int,
    val playText: String,
    val inning: String,
    val details: List<BaseballPlayByPlayStatisticsDetails>,
)
