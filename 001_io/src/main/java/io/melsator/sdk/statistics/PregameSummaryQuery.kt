/*
 * Reads the pregame summary from the statistics state, and the result is null when none is stored.
 */
package io.melsator.sdk.statistics

import io.melsator.sdk.statistics.soccer.models.PregameSummary

internal class PregameSummaryQuery : suspend (StatisticsState) -> PregameSummary? {
    override suspend fun invoke(state: StatisticsState): PregameSummary? {
        return state.pregameSummary
    }
}
