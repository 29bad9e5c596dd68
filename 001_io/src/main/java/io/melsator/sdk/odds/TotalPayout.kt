package io.melsator.sdk.odds

/**
 * Selects the total payout from the given state
 */
internal class TotalPayout : suspend (OddsState) -> Double {
    /**
     * Reads the state only and never changes it.
     */
    override suspend fun invoke(state: OddsState): Double {
        return state.totalPayout
    }
}
