/*
 * Immutable standings row for one soccer team, filling the shared TeamStandings contract and
 * adding goal totals, draws, points, position, division and alias.
 */
package io.melsator.sdk.statistics.soccer.models

import io.melsator.sdk.model.sports.TeamStandings

data class SoccerTeamStandings(
    override val id: Long,
    override val teamName: String,
    override val teamIcon: String,
    override val wins: Int,
    override val losses: Int,
    override val percentage: Double,
    override val gamesBehind: Int,
    override val colors: List<String>,
    val totalGoals: Int,
    val totalGoalsReceived: Int,
    val position: Int,
    val division: String,
    val draws: Int,
    val alias: String,
    val points: Int
) : TeamStandings {
    /**
     * Always returns an empty string, so no streak text is offered for soccer.
     */
    override val streakTitle: String
        get() = ""

    /**
     * Uses the plain, unrounded Double text, so 0.5 gives "0.5".
     */
    override fun formatPercentage(): String {
        return this.percentage.toString()
    }
}
