package io.melsator.sdk.statistics

import io.melsator.sdk.statistics.common.model.ScoreGame

/**
 * Reducer that sets the scores list; the base comes from the view model, so the given state
 * supplies only its scores state.
 */
internal class ScheduleScoresUpdate(
    private val viewModel: StatisticsViewModel,
    private val scores: List<ScoreGame>,
) : (StatisticsState) -> StatisticsState {
    override fun invoke(state: StatisticsState): StatisticsState {
        // Base is the view model's current state; only the scores state comes from the given state
        return viewModel.currentState.copy(
            scoresState = state.scoresState.copy(
                scoreGames = scores
            )
        )
    }
}
