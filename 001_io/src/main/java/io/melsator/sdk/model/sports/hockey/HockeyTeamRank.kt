/*
 * Holds a team's numeric rank within its division and conference.
 */
package io.melsator.sdk.model.sports.hockey

data class HockeyTeamRank(
    val division: Int,
    val conference: Int
)
