/*
 * Selector that returns the selected leader's score from state, or null when none is selected.
 */
package io.melsator.sdk.games.leaderboard

import io.melsator.sdk.model.games.LeaderboardHomeScore

private val selectedLeaderSelector: (LeaderboardState) -> LeaderboardHomeScore? = { state ->
    state.selectedLeader
}
