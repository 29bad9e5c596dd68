/*
 * Reducer that sets the tab directly, without the league and games reset that LeagueSelection
 * does.
 */
package io.melsator.sdk.odds

internal class TabSelection constructor(
    private val tab: OddsState.Tab
) : (OddsState) -> OddsState {

    override fun invoke(state: OddsState) = state.copy(tab = tab)
}
