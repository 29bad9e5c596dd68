package io.melsator.sdk.odds

import io.melsator.sdk.odds.OddsGameState.Tab

/**
 * State update that selects a tab.
 */
internal class TabUpdate(private val tab: Tab) {

    /**
     * Updates state with this tab selected.
     */
    operator fun invoke(state: OddsGameState): OddsGameState {
        // Replaces only the tab, keeping game and sections from the given state.
        return state.copy(tab = tab)
    }
}
