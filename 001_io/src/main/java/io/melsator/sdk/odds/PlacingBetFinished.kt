/*
 * Reducer that clears betPlaced. Unlike BetsCleared, it keeps the opened bets.
 */
package io.melsator.sdk.odds

internal object PlacingBetFinished : (OddsState) -> OddsState {

    override fun invoke(state: OddsState) = state.copy(betPlaced = false)
}
