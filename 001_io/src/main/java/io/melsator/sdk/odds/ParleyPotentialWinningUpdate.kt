/*
 * State reducer that sets the parlay bet's amount and recomputes its potential winning, leaving
 * other fields unchanged.
 */
package io.melsator.sdk.odds

internal class ParleyPotentialWinningUpdate(
    private val amount: Double
) : (OddsState) -> OddsState {
    override fun invoke(state: OddsState): OddsState {
        return state.copy(parleyOpenedBet = state.parleyOpenedBet.updatePotentialWinning(amount))
    }

}
