/*
 * Reducer that sets betPlaced to true. PlacingBetFinished and BetsCleared reset it.
 */
package io.melsator.sdk.odds

internal object PlacingBetStarted : (OddsState) -> OddsState {

    override fun invoke(state: OddsState) = state.copy(betPlaced = true)
}
