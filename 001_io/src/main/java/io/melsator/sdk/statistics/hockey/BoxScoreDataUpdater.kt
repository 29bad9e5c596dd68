/*
 * Wraps the given box score in a BoxScoreDataUpdate and hands that reducer to the view model's
 * updateState.
 */
package io.melsator.sdk.statistics.hockey

import io.melsator.sdk.model.sports.hockey.HockeyBoxScore

internal class BoxScoreDataUpdater(private val viewModel: HockeyStatisticsViewModel) {

    suspend operator fun invoke(boxScoreData: HockeyBoxScore) {
        viewModel.updateState(BoxScoreDataUpdate(boxScoreData))
    }
}
