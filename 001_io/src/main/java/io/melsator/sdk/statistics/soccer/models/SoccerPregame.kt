/*
 * Holds one past match's teams, score, date, league and optional result.
 */
package io.melsator.sdk.statistics.soccer.models

data class SoccerPregame(
    val homeTeam: String,
    val awayTeam: String,
    val homeScore: Int,
    val awayScore: Int,
    val date: String,
    val league: String,
    val result: GameResult?
) {
    override fun toString(): String {
        // Prints as, for example, "Lions 2-1 Tigers", leaving out date, league and result.
        return "$homeTeam $homeScore-$awayScore $awayTeam"
    }
}
