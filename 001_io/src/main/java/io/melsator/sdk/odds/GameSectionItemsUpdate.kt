/*
 * Reducer replacing only the game section's odds items in a state.
 */
package io.melsator.sdk.odds

class GameSectionItemsUpdate(
    private val items: List<OddsData>
) : (OddsGameState) -> OddsGameState {
    override fun invoke(state: OddsGameState): OddsGameState {
        return state.copy(
            game = state.game,
            gameSection = state.gameSection?.copy(gamesOddsData = items)
        )
    }
}
