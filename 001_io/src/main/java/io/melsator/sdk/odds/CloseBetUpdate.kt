/*
 * Reducer that drops one opened bet and falls back to the straight tab unless several bets remain.
 */
package io.melsator.sdk.odds

internal class CloseBetUpdate(private val openedBet: OpenedBet) : (OddsState) -> OddsState  {
    override fun invoke(state: OddsState): OddsState {
        val openedBets = state.openedBets.toMutableList()
        openedBets.remove(openedBet)
        // Three bets minus one keeps the current tab, while two minus one forces STRAIGHT.
        val selectedBetTab = if (openedBets.size > 1) {
            state.selectedBetTab
        } else {
            OddsState.BetTab.STRAIGHT
        }
        return state.copy(
            openedBets = openedBets,
            selectedBetTab = selectedBetTab
        )
    }
}
