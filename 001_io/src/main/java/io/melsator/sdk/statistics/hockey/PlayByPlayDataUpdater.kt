/*
 * Builds a PlayByPlayDataUpdate from the given play-by-play data and passes it to the view model's
 * updateState.
 */
package io.melsator.sdk.statistics.hockey

import io.melsator.sdk.model.sports.basketball.BasketballPlayByPlay

internal class PlayByPlayDataUpdater(
    private val viewModel: HockeyStatisticsViewModel
) {

    suspend operator fun invoke(playByPlayData: BasketballPlayByPlay) {
        viewModel.updateState(PlayByPlayDataUpdate(playByPlayData))
    }
}
