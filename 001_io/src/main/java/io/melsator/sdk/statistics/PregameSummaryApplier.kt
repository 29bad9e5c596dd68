/*
 * Takes a pregame summary, which may be null, and stores it in the view model's state through a
 * pregame summary reducer.
 */
package io.melsator.sdk.statistics

import io.melsator.sdk.statistics.soccer.models.PregameSummary

internal class PregameSummaryApplier(
    private val viewModel: StatisticsViewModel,
) : suspend (PregameSummary?) -> Unit {
    override suspend fun invoke(summary: PregameSummary?) {
        viewModel.updateState(
            reducer = PregameSummaryUpdate(
                summary = summary
            )
        )
    }
}
