/*
 * Applies a fetched list of score games to the view model's state through a schedule scores
 * reducer.
 */
package io.melsator.sdk.statistics

import io.melsator.sdk.statistics.common.model.ScoreGame

internal class ScheduleScoresApplier(
    private val viewModel: StatisticsViewModel,
) : suspend (List<ScoreGame>) -> Unit {
    override suspend fun invoke(scores: List<ScoreGame>) {
        viewModel.updateState(
            reducer = ScheduleScoresUpdate(viewModel = viewModel, scores = scores)
        )
    }
}
