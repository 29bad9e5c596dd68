/*
 * Wraps the converted list of basketball team standings.
 */
package io.melsator.sdk.model.sports.basketball

data class BasketballStandings(
    val standings: List<BasketballTeamStanding>
)
