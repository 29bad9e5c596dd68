/*
 * A state transform that returns a copy whose scoringSummary is set to its current value.
 */
package io.melsator.sdk.statistics.baseball

private object ScoringSummaryUpdate : (BaseballState) -> BaseballState {
    override fun invoke(state: BaseballState): BaseballState = state.copy(
        scoringSummary = state.scoringSummary,
    )
}
