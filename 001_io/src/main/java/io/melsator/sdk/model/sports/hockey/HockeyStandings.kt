/*
 * Wraps the list of per-team hockey standing rows in one value.
 */
package io.melsator.sdk.model.sports.hockey

data class HockeyStandings(
    val standings: List<HockeyTeamStanding>,
)
