/*
 * Routes every GameOddsResult emitted by a flow into the model through a new GameOddsCollector.
 */
package io.melsator.sdk.odds

import io.melsator.sdk.model.odds.GameOddsResult

import kotlinx.coroutines.flow.Flow

internal class GameOddsCollection(
    private val model: OddsGameViewModel
) {
    suspend fun collect(flow: Flow<GameOddsResult>) {
        flow.collect(GameOddsCollector(model))
    }
}
