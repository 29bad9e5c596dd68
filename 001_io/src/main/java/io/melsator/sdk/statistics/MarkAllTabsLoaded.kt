/*
 * Stateless reducer that sets the all-tabs-loaded flag to true and leaves everything else
 * unchanged.
 */
package io.melsator.sdk.statistics

internal object MarkAllTabsLoaded : (StatisticsState) -> StatisticsState {
    override fun invoke(state: StatisticsState): StatisticsState {
        return state.copy(
            allTabsLoaded = true
        )
    }
}
