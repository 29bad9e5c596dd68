/*
 * Forwards each emitted GameOddsResult unchanged to the model's game-section update, one call per
 * emission.
 */
package io.melsator.sdk.odds

import io.melsator.sdk.model.odds.GameOddsResult

import kotlinx.coroutines.flow.FlowCollector

internal class GameOddsCollector(
    private val model: OddsGameViewModel
) : FlowCollector<GameOddsResult> {
    override suspend fun emit(result: GameOddsResult) {
        model.updateGameSection(result)
    }
}
