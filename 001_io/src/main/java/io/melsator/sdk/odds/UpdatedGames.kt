package io.melsator.sdk.odds

import io.melsator.sdk.model.odds.Game

/**
 * Selects the list of updated games from the given state
 */
internal class UpdatedGames : suspend (OddsState) -> List<Game> {
    /**
     * Returns the stored list as is, without copying.
     */
    override suspend fun invoke(state: OddsState): List<Game> {
        return state.updatedGames
    }
}
