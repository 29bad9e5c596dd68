/*
 * Reducer building a new game section from a GameOddsResult, even when the state had none.
 */
package io.melsator.sdk.odds

import io.melsator.sdk.model.odds.GameOddsResult

internal class GameSectionUpdate(
    private val result: GameOddsResult,
    private val model: OddsGameViewModel
) : (OddsGameState) -> OddsGameState {
    override fun invoke(state: OddsGameState): OddsGameState {
        // Carry the live flag of the current game over to the refreshed odds
        val gameOdds = result.gameOdds.also {
            // Mutates the result's first game in place; an empty list or a null current game skips
            // it.
            state.game?.let { current -> it.firstOrNull()?.isLive = current.isLive }
        }
        return state.copy(
            gameSection = OddsGameState.GameSection(
                gameOdds,
                model.updateOddsData(
                    result.oddsData,
                    state.gameSection?.gamesOddsData
                )
            )
        )
    }
}
