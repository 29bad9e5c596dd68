package io.melsator.sdk.odds

import io.melsator.sdk.model.odds.Game

/**
 * Selects the game from the odds game state.
 */
internal class GameSelector {

    /**
     * Extracts the game from the given [state].
     */
    suspend operator fun invoke(state: OddsGameState): Game? {
        // Returns null when the state holds no game yet, so callers must handle absence.
        return state.game
    }
}
