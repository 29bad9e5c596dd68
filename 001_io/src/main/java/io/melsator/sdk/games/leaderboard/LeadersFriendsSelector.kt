/*
 * Selector that returns the friends leader page data from state; it may be null.
 */
package io.melsator.sdk.games.leaderboard

import androidx.paging.PagingData
import io.melsator.sdk.model.games.LeaderboardLeader

private val leadersFriendsSelector: (LeaderboardState) -> PagingData<LeaderboardLeader>? = { state ->
    state.leadersFriends
}
