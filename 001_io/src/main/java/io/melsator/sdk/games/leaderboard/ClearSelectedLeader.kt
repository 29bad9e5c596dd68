/*
 * Builds a state reducer that clears the selected leader, keeping every other field.
 */
package io.melsator.sdk.games.leaderboard

internal fun clearSelectedLeader() = { state: LeaderboardState ->
    state.copy(selectedLeader = null)
}
