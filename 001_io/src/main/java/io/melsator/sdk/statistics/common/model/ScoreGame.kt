/*
 * Holds one game's title, both teams' names and image strings, scores defaulting to zero, and
 * status.
 */
package io.melsator.sdk.statistics.common.model

internal data class ScoreGame(
    val gameTitle: String,
    val teamHome: String,
    val teamAway: String,
    val teamHomeImage: String,
    val teamAwayImage: String,
    val teamHomeScore: Int = 0,
    val teamAwayScore: Int = 0,
    val gameStatus: GameStatus
)
