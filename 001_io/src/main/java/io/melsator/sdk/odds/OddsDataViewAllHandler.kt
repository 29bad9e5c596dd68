/*
 * Passes each table with its constructor-fixed tab to gameViewModel.viewAll, so one handler serves
 * one tab.
 */
package io.melsator.sdk.odds

internal class OddsDataViewAllHandler(
    private val fragment: OddsGameFragment,
    private val tab: OddsGameState.Tab
): (OddsDataTable) -> Unit {
    override fun invoke(it: OddsDataTable) {
        fragment.gameViewModel.viewAll(it, tab)
    }
}
