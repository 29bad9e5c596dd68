/*
 * Implements TeamStandings for hockey, adding streak, rank, division and conference, and builds
 * the streak title and percentage text from its own fields.
 */
package io.melsator.sdk.model.sports.hockey

import io.melsator.sdk.model.sports.TeamStandings

data class HockeyTeamStanding(
    override val id: Long,
    override val teamName: String,
    override val teamIcon: String,
    override val colors: List<String>,
    override val wins: Int,
    override val losses: Int,
    override val percentage: Double,
    override val gamesBehind: Int,
    val streak: HockeyTeamStreak,
    val rank: HockeyTeamRank,
    val division: String,
    val conference: String
): TeamStandings {
    override val streakTitle: String get() {
        // Joins the uppercased first letter of kind with length: kind "win", length 3 gives "W3";
        // an empty kind gives just "3".
        return String.format("%s%d",
            this.streak.kind.firstOrNull()?.uppercaseChar() ?: "",
            this.streak.length
        )
    }

    /**
     * Plain Double.toString with no rounding, so 0.5 gives "0.5".
     */
    override fun formatPercentage(): String {
        return this.percentage.toString()
    }
}
