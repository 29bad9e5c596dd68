/*
 * Pairs a team's division rank with its conference rank.
 */
package io.melsator.sdk.model.sports.basketball

data class BasketballTeamRank(
    val division: Int,
    val conference: Int
)
