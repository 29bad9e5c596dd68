package io.melsator.sdk.odds

import androidx.paging.PagingData

import io.melsator.sdk.model.odds.Game

import kotlinx.coroutines.flow.FlowCollector

internal class GamesCollector(
    private val model: OddsViewModel
) : FlowCollector<PagingData<Game>>  {
    /**
     * Each emitted page snapshot replaces the previous games in state.
     */
    override suspend fun emit(value: PagingData<Game>) {
        model.updateState { state ->
            state.copy(
                games = value
            )
        }
    }
}
