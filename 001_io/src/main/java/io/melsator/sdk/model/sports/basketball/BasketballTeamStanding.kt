/*
 * Holds one team's basketball standings row and supplies the TeamStandings display strings: a
 * streak title built from the streak, and a win percentage printed to three decimals.
 */
package io.melsator.sdk.model.sports.basketball

import io.melsator.sdk.model.sports.TeamStandings

data class BasketballTeamStanding(
    override val id: Long,
    override val teamName: String,
    override val teamIcon: String,
    override val colors: List<String>,
    override val wins: Int,
    override val losses: Int,
    override val percentage: Double,
    override val gamesBehind: Int,
    val streak: BasketballTeamStreak,
    val rank: BasketballTeamRank,
    val division: String,
    val conference: String,
    val league: String? = null
) : TeamStandings {

    /**
     * Uppercases the first letter of the streak kind and appends the length, so kind "win" with
     * length 3 gives "W3"; an empty kind gives just "3".
     */
    override val streakTitle: String
        get() = String.format("%s%d", (streak.kind.firstOrNull()?.uppercaseChar() ?: ""), streak.length)

    // Percentages below 1 are shown without the leading zero, e.g. ".500"
    override fun formatPercentage(): String =
        String.format("%.3f", percentage).drop(if (percentage < 1.0) 1 else 0)

}
