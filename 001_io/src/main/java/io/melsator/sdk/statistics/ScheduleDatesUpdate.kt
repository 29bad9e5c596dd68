/*
 * Reducer that stores a list of schedule dates inside the scores state.
 */
package io.melsator.sdk.statistics

import io.melsator.sdk.statistics.common.model.ScoresScheduleDate

internal class ScheduleDatesUpdate(
    private val viewModel: StatisticsViewModel,
    private val dates: List<ScoresScheduleDate>,
) : (StatisticsState) -> StatisticsState {
    override fun invoke(state: StatisticsState): StatisticsState {
        // The result is the view model's current state, with the scores state taken from the given
        // state and only its dates swapped.
        return viewModel.currentState.copy(
            scoresState = state.scoresState.copy(
                dates = dates
            )
        )
    }
}
