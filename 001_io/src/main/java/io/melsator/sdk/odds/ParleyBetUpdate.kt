/*
 * Reducer that sets parleyOpenedBet to the given bet and leaves every other state field unchanged.
 */
package io.melsator.sdk.odds

internal class ParleyBetUpdate constructor(
    private val parleyOpenedBet: OpenedBet
) : (OddsState) -> OddsState {

    override fun invoke(state: OddsState) = state.copy(parleyOpenedBet = parleyOpenedBet)
}
