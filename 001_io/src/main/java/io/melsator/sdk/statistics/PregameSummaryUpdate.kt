/*
 * Reducer that replaces the state's pregame summary with the given one, so passing null clears it.
 */
package io.melsator.sdk.statistics

import io.melsator.sdk.statistics.soccer.models.PregameSummary

internal class PregameSummaryUpdate(
    private val summary: PregameSummary?
) : (StatisticsState) -> StatisticsState {
    override fun invoke(state: StatisticsState): StatisticsState {
        return state.copy(
            pregameSummary = summary
        )
    }

}
