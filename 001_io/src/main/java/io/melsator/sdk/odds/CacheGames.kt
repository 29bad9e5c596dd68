/*
 * Caches the paging flow in viewModelScope so repeated collectors share loaded pages until the
 * view model clears.
 */
package io.melsator.sdk.odds

import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import androidx.paging.cachedIn

import io.melsator.sdk.model.odds.Game

import kotlinx.coroutines.flow.Flow

internal fun OddsViewModel.cacheGames(flow: Flow<PagingData<Game>>) {
    gamesFlow = flow.cachedIn(viewModelScope)
}
