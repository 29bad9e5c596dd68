/*
 * One team's standings row, implementing TeamStandings and adding a streak, a rank, division and
 * conference labels and an optional league; its two display members build their text from the
 * streak and the percentage.
 */
package io.melsator.sdk.model.sports.baseball

import io.melsator.sdk.model.sports.TeamStandings

data class BaseballTeamStanding(
    override val id: Long,
    override val wins: Int,
    override val losses: Int,
    override val percentage: Double,
    override val gamesBehind: Int,
    override val teamName: String,
    override val teamIcon: String,
    override val colors: List<String>,
    val streak: BaseballTeamStreak,
    val rank: BaseballTeamRank,
    val division: String,
    val conference: String,
    val league: String? = null
) : TeamStandings {
    /**
     * Wins always come first, so 3 wins and 1 loss give "3 - 1".
     */
    override val streakTitle: String
        get() = "%d".format(streak.wins) + " - " + "%d".format(streak.losses)

    // values below 1 lose their leading zero, e.g. "0.5" becomes ".5"
    override fun formatPercentage(): String =
        "%.1f".format(percentage).drop(if (percentage < 1) 1 else 0)
}
