/*
 * Reports whether the statistics state marks all tabs as loaded.
 */
package io.melsator.sdk.statistics

internal class AllTabsLoadedQuery : suspend (StatisticsState) -> Boolean {
    override suspend fun invoke(state: StatisticsState): Boolean {
        return  state.allTabsLoaded
    }
}
