package io.melsator.sdk.odds

/**
 * Selects the game section from the odds game state.
 */
internal class GameSectionSelector {

    /**
     * Extracts the game section from the given [state].
     */
    suspend operator fun invoke(state: OddsGameState): OddsGameState.GameSection? {
        // Yields null until a game section has been set on the state.
        return state.gameSection
    }
}
