/*
 * Feeds every game-list emission of a flow to a GameListCollector bound to this game and model.
 */
package io.melsator.sdk.odds

import io.melsator.sdk.model.odds.Game

import kotlinx.coroutines.flow.Flow

internal class GameCollection(
    private val game: Game,
    private val model: OddsGameViewModel
) {
    suspend fun collect(flow: Flow<List<Game>>) {
        flow.collect(GameListCollector(game, model))
    }
}
