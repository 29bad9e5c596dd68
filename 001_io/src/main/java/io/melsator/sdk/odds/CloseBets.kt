/*
 * Reducer that clears all opened bets and resets the parley bet.
 */
package io.melsator.sdk.odds

internal object CloseBets : (OddsState) -> OddsState  {
    override fun invoke(state: OddsState) = state.copy(
        openedBets = emptyList(),
        parleyOpenedBet = OpenedBet()
    )
}
