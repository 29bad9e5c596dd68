package io.melsator.sdk.odds

import io.melsator.sdk.odds.OddsGameState.Tab

/**
 * Selects the current tab from the odds game state.
 */
internal class TabSelector {

    /**
     * Extracts the tab from the given [state].
     */
    suspend operator fun invoke(state: OddsGameState): Tab {
        // Yields null when no tab has been chosen on the state.
        return state.tab
    }
}
