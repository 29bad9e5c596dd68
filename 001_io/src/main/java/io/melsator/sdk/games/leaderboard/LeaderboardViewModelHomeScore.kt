/*
 * Reads the home score, which may be null, from a leaderboard state.
 */
package io.melsator.sdk.games.leaderboard

import io.melsator.sdk.model.games.LeaderboardHomeScore

internal suspend fun selectHomeScore(state: LeaderboardState): LeaderboardHomeScore? = state.homeScore
