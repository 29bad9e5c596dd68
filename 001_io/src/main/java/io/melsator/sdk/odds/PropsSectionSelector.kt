package io.melsator.sdk.odds

/**
 * Selects the props section from the odds game state.
 */
internal class PropsSectionSelector {

    /**
     * Extracts the props section from the given [state].
     */
    suspend operator fun invoke(state: OddsGameState): OddsGameState.PropsSection? {
        // Yields null until a props section has been set on the state.
        return state.propsSection
    }
}
