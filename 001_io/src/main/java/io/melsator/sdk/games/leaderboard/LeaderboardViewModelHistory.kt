/*
 * Reads the history field from a leaderboard state, without change.
 */
package io.melsator.sdk.games.leaderboard

internal suspend fun selectHistory(state: LeaderboardState) = state.history
