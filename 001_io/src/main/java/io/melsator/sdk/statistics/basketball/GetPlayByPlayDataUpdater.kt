/*
 * Builds a GetPlayByPlayDataStateUpdate from the given items and passes it to the view model's
 * updateState, suspending until it returns.
 */
package io.melsator.sdk.statistics.basketball

import io.melsator.sdk.statistics.common.model.PlayByPlayStatistics

internal class GetPlayByPlayDataUpdater(
    private val viewModel: BasketballStatisticsViewModel
) {

    suspend operator fun invoke(items: List<PlayByPlayStatistics>) {
        viewModel.updateState(
            reducer = GetPlayByPlayDataStateUpdate(items)
        )
    }
}
