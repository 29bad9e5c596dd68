/*
 * Selector that returns only the loading flag of a leaderboard state.
 */
package io.melsator.sdk.games.leaderboard

private val loadingSelector: (LeaderboardState) -> Boolean = { state ->
    state.loading
}
