/*
 * Holds the immutable state of the leaderboard screen, with a default for every field so that
 * LeaderboardState() is a valid empty state.
 */
package io.melsator.sdk.games.leaderboard

import androidx.paging.PagingData
import io.melsator.sdk.R
import io.melsator.sdk.model.games.HistoryItem
import io.melsator.sdk.model.games.LeaderboardHomeScore
import io.melsator.sdk.model.games.LeaderboardLeader

internal data class LeaderboardState(
    val tab: Tab = Tab.HOME,
    val homeScore: LeaderboardHomeScore? = null,
    val selectedLeader: LeaderboardHomeScore? = null,
    val leadersFriends: PagingData<LeaderboardLeader>? = null,
    val history: PagingData<HistoryItem>? = null,
    val loading: Boolean = false,
) {

    /**
     * Each tab carries the string resource that the tabs adapter returns as its page title.
     */
    internal enum class Tab(val resId: Int) {
        HOME(R.string.slr_leaderboard_home),
        FRIENDS(R.string.slr_leaderboard_friends),
    }
}
