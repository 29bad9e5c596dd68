/*
 * Holds per-player scores for both sides of a basketball event; isEmpty means neither side has
 * entries.
 */
package io.melsator.sdk.model.sports.basketball

data class BasketballBoxScore(
    val id: Long,
    val homePlayerScores: List<PlayerScores>,
    val awayPlayerScore: List<PlayerScores>
) {
    val isEmpty: Boolean
        get() = homePlayerScores.isEmpty() && awayPlayerScore.isEmpty()
}
