/*
 * One user's leaderboard score, keyed by userId. Numbers default to zero and avatar and name to
 * null, so partial data still builds.
 */
package io.melsator.sdk.model.games

data class LeaderboardHomeScore(
    val userId: String,
    val avatar: String? = null,
    val name: String? = null,
    val points: Int = 0,
    val rank: Int = 0,
    val streak: Int = 0,
    val correct: Int = 0,
    val incorrect: Int = 0,
    val prc: Int = 0,
    val deltaPrc: Int = 0,
    val friendsRank: Int = 0,
    val topPrc: Int = 0
)
