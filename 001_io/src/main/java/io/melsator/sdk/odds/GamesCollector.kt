/*
 * Collectors that push emitted games into the odds view model's state, storing paged snapshots as
 * they are and sending plain lists through GamesUpdate.
 */
package io.melsator.sdk.odds

import androidx.paging.PagingData
import io.melsator.sdk.model.odds.Game
import kotlinx.coroutines.flow.FlowCollector

internal class GamesPagingCollector(
    private val model: OddsViewModel
) : FlowCollector<PagingData<Game>>  {
    /**
     * Each emission replaces the stored games with the latest snapshot.
     */
    override suspend fun emit(value: PagingData<Game>) {
        model.updateState { state ->
            state.copy(
                games = value
            )
        }
    }
}

internal class GamesCollector constructor(
    private val viewModel: OddsViewModel
) : FlowCollector<List<Game>> {

    override suspend fun emit(value: List<Game>) {
        viewModel.updateState {
            GamesUpdate(value)(this)
        }
    }
}
