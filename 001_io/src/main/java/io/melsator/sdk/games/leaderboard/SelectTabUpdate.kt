/*
 * Builds a state reducer that sets the given tab and keeps every other field.
 */
package io.melsator.sdk.games.leaderboard

internal fun selectTabUpdate(tab: LeaderboardState.Tab) = { state: LeaderboardState ->
    state.copy(tab = tab)
}
