/*
 * Holds the list of team rows that together make up one standings table.
 */
package io.melsator.sdk.model.sports.baseball

data class BaseballStandings(
    val standings: List<BaseballTeamStanding>
)
