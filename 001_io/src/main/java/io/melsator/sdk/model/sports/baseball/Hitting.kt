package io.melsator.sdk.model.sports.baseball

/**
 * Hitting data class.
 *
 * @property playerName Name of the player
 * @property hitsPerBat Player's hits per bat numbers
 * @property runs Player's run numbers
 * @property runsBattedIn Player's runs batted in numbers
 * @property walks Player's walk numbers
 * @property battingAverage Player's batting average numbers
 */
data class Hitting(
    val playerName: String,
    val hitsPerBat: String,
    val runs: String,
    val runsBattedIn: String,
    val walks: String,
    val battingAverage: String,
)
