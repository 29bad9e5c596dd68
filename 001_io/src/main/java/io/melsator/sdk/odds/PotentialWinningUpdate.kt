package io.melsator.sdk.odds

/**
 * Updates the given [OpenedBet] in the current state
 * with the specified [amount]
 */
internal class PotentialWinningUpdate(
    private val openedBet: OpenedBet,
    private val amount: Double
) : (OddsState) -> OddsState {

    override fun invoke(state: OddsState): OddsState {
        val list = state.openedBets.toMutableList()
        // Lookup uses data-class equality, so openedBet must equal an element exactly; if it is
        // absent, indexOf gives -1 and the set throws.
        list[list.indexOf(openedBet)] = openedBet.updatePotentialWinning(amount)
        return state.copy(openedBets = list)
    }
}
