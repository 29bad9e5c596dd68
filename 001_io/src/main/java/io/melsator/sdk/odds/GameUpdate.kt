package io.melsator.sdk.odds

import io.melsator.sdk.model.odds.Game

/**
 * State update that assigns a game.
 */
internal class GameUpdate(private val game: Game) {

    /**
     * Updates state with this game assigned.
     */
    operator fun invoke(state: OddsGameState): OddsGameState {
        // Returns a new state; the passed state is left unchanged and other fields carry over.
        return state.copy(game = game)
    }
}
