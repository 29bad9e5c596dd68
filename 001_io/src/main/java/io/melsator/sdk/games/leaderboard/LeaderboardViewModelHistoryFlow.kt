/*
 * Caches the given paging flow in viewModelScope so later collectors reuse loaded pages, stores it
 * as historyFlow, then calls loadHistory.
 */
package io.melsator.sdk.games.leaderboard

import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import androidx.paging.cachedIn
import io.melsator.sdk.model.games.HistoryItem
import kotlinx.coroutines.flow.Flow

internal suspend fun LeaderboardViewModel.initHistoryFlow(flow: Flow<PagingData<HistoryItem>>) {
    historyFlow = flow.cachedIn(viewModelScope)
    loadHistory()
}
