/*
 * Holds one leaderboard row for display; toLeader fills identity, score, rank and answer counts
 * and sets hasStar for the current user, leaving isFriend, selected, up and isEmpty at their
 * defaults.
 */
package io.melsator.sdk.model.games

data class LeaderboardLeader(val userId: String,
                             val avatar: String? = null,
                             val name: String? = null,
                             val score: Int = 0,
                             val rank: Int = 0,
                             val isFriend: Boolean = false,
                             val selected: Boolean = false,
                             val streak: Int = 0,
                             val correct: Int = 0,
                             val incorrect: Int = 0,
                             val hasStar: Boolean = false,
                             val up: Boolean? = null,
                             val isEmpty: Boolean = false
)
