/*
 * Feeds each paged history emission from a flow into the view model's state. Every emission
 * replaces the stored history rather than merging with it.
 */
package io.melsator.sdk.games.leaderboard

import androidx.paging.PagingData
import io.melsator.sdk.model.games.HistoryItem
import kotlinx.coroutines.flow.FlowCollector

private class LeaderboardHistoryCollector(private val viewModel: LeaderboardViewModel) :
    FlowCollector<PagingData<HistoryItem>> {
    override suspend fun emit(value: PagingData<HistoryItem>) {
        viewModel.updateState { it.copy(history = value) }
    }
}
