package io.melsator.sdk.odds

import io.melsator.sdk.model.odds.Game

import kotlinx.coroutines.flow.FlowCollector

/**
 * Each emission replaces liveGames in view-model state through GamesUpdate.
 */
internal class GamesCollector constructor(
    private val viewModel: OddsViewModel
) : FlowCollector<List<Game>> {

    override suspend fun emit(value: List<Game>) {
        viewModel.updateState {
            GamesUpdate(value)(this)
        }
    }
}
