/*
 * Caches the leaders paging flow in viewModelScope so later collectors reuse loaded pages, stores
 * it as leadersFriendsFlow, then calls loadLeaders.
 */
package io.melsator.sdk.games.leaderboard

import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import androidx.paging.cachedIn
import io.melsator.sdk.model.games.LeaderboardLeader
import kotlinx.coroutines.flow.Flow

internal suspend fun LeaderboardViewModel.initLeadersFlow(flow: Flow<PagingData<LeaderboardLeader>>) {
    leadersFriendsFlow = flow.cachedIn(viewModelScope)
    loadLeaders()
}
