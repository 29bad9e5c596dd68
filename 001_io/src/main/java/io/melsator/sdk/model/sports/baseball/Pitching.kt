package io.melsator.sdk.model.sports.baseball

/**
 * Pitching data class.
 *
 * @property playerName Name of the player
 * @property inningsPitched Player's inning pitched numbers
 * @property hitsByPitch Player's hit-by-pitch numbers
 * @property earnedRuns Player's earned run numbers
 * @property walks Player's walk numbers
 * @property strikeouts Player's strikeout numbers
 */
data class Pitching(
    val playerName: String,
    val inningsPitched: String,
    val hitsByPitch: String,
    val earnedRuns: String,
    val walks: String,
    val strikeouts: String
)
