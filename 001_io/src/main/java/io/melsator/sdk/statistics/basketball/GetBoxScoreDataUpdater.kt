/*
 * Wraps a box score in GetBoxScoreDataStateUpdate and passes that reducer to the view model's
 * updateState, suspending until it returns.
 */
package io.melsator.sdk.statistics.basketball

import io.melsator.sdk.model.sports.basketball.BasketballBoxScore

internal class GetBoxScoreDataUpdater(private val viewModel: BasketballStatisticsViewModel) {
    suspend operator fun invoke(score: BasketballBoxScore) {
        viewModel.updateState(
            reducer = GetBoxScoreDataStateUpdate(score)
        )
    }
}
