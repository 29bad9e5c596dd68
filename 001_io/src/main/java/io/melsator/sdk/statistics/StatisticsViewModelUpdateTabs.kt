/*
 * Wraps a tab list as a state function that returns a copy holding those tabs.
 */
package io.melsator.sdk.statistics

private class StatisticsViewModelUpdateTabs(
    private val tabs: List<StatisticsTabType>
) : (StatisticsState) -> StatisticsState {
    override fun invoke(state: StatisticsState) = state.copy(tabs = tabs)
}
