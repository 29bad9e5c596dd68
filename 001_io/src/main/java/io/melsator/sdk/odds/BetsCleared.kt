package io.melsator.sdk.odds

/**
 * Empties opened bets and clears betPlaced so no spinner lingers.
 */
internal object BetsCleared : (OddsState) -> OddsState {

    override fun invoke(state: OddsState) = state.copy(
        openedBets = emptyList(),
        betPlaced = false
    )
}
