/*
 * Pairs an id with lists of player scores for home and away.
 */
package io.melsator.sdk.model.sports.hockey

data class HockeyBoxScore(
    val id : Long,
    val homePlayerScores : List<HockeyPlayerScores>,
    val awayPlayerScore : List<HockeyPlayerScores>
) {
}
