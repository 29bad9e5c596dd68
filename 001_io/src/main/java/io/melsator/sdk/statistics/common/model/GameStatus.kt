/*
 * Holds the status, stream URL and start time shown for one scored game.
 */
package io.melsator.sdk.statistics.common.model

internal data class GameStatus(
    val status: ScoreGameStatus?,
    val streamUrl: String?,
    val gameTime: String?
)
