/*
 * Applies this game's entry from each emitted list to the model state via LiveGameUpdate.
 */
package io.melsator.sdk.odds

import io.melsator.sdk.model.odds.Game

import kotlinx.coroutines.flow.FlowCollector

internal class GameListCollector(
    private val game: Game,
    private val model: OddsGameViewModel
) : FlowCollector<List<Game>> {

    override suspend fun emit(list: List<Game>) {
        // Matches by id, so a list lacking this game leaves the state untouched.
        val update = list.find { it.id == game.id }
            ?.let { LiveGameUpdate(it) }
        update?.let { block -> model.updateState { block(this) } }
    }
}
