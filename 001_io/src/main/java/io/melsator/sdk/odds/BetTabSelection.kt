/*
 * Reducer that returns a copy of the state with selectedBetTab set to the given tab.
 */
package io.melsator.sdk.odds

internal class BetTabSelection constructor(
    private val tab: OddsState.BetTab
) : (OddsState) -> OddsState{

    override fun invoke(state: OddsState) = state.copy(selectedBetTab = tab)
}
