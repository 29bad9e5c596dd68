package io.melsator.sdk.model.sports.baseball

/**
 * Batting data class.
 *
 * @property playerName Name of the player
 * @property atBat Player's at-bat numbers
 * @property runs Player's run numbers
 * @property hits Player's hit numbers
 * @property battingAverage Player's batting average
 */
data class Batting(
    val playerName: String,
    val atBat: String,
    val runs: String,
    val hits: String,
    val battingAverage: String,
)
