/*
 * Writes each paged leader emission from a flow into the view model's state under leadersFriends.
 * Only that field changes, and each emission replaces the previous value.
 */
package io.melsator.sdk.games.leaderboard

import androidx.paging.PagingData
import io.melsator.sdk.model.games.LeaderboardLeader
import kotlinx.coroutines.flow.FlowCollector

private class LeaderboardLeadersCollector(private val viewModel: LeaderboardViewModel) :
    FlowCollector<PagingData<LeaderboardLeader>> {
    override suspend fun emit(value: PagingData<LeaderboardLeader>) {
        viewModel.updateState { it.copy(leadersFriends = value) }
    }
}
