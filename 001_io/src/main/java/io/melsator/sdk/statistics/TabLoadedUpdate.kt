/*
 * Reducer that marks a tab as loaded by removing it from the state's list of pending tabs.
 */
package io.melsator.sdk.statistics

internal class TabLoadedUpdate(
    private val tab: StatisticsTabType,
) : (StatisticsState) -> StatisticsState {
    override fun invoke(state: StatisticsState): StatisticsState {
        // A null list becomes empty, so the stored list is never null after this.
        val statisticTabs = state.tabs.orEmpty().toMutableList()
        // Only the first match is removed, so [A, B] with tab A gives [B], and a tab that is
        // absent leaves the list as it is.
        statisticTabs.remove(tab)

        return state.copy(
            tabs = statisticTabs
        )
    }

}
