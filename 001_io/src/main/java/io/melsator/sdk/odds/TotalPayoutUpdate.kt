/*
 * Reducer that sets the state's total payout from the potential winnings of its bets.
 */
package io.melsator.sdk.odds

internal object TotalPayoutUpdate : (OddsState) -> OddsState {
    override fun invoke(state: OddsState): OddsState {
        // On the parlay tab only the combined parlay bet counts; otherwise single bets are summed,
        // e.g. 150.0 + 40.0 = 190.0, and no bets give 0.0.
        val potentialWinning = if (state.selectedBetTab == OddsState.BetTab.PARLAY) {
            state.parleyOpenedBet.potentialWinning
        } else {
            state.openedBets.map {
                it.potentialWinning
            }.sum()
        }
        return state.copy(totalPayout = potentialWinning)
    }
}
