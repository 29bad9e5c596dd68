/*
 * Passes each table, with the tab fixed at construction, to gameViewModel.toggleTable.
 */
package io.melsator.sdk.odds

internal class OddsDataToggleTableHandler(
    private val fragment: OddsGameFragment,
    private val tab: OddsGameState.Tab
): (OddsDataTable) -> Unit {
    override fun invoke(it: OddsDataTable) {
        fragment.gameViewModel.toggleTable(it, tab)
    }
}
