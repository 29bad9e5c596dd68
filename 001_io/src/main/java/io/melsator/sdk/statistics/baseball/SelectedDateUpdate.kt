/*
 * A state transform that returns a copy whose selectedDate is the date given at construction.
 */
package io.melsator.sdk.statistics.baseball

private class SelectedDateUpdate(
    private val date: String,
) : (BaseballState) -> BaseballState {
    override fun invoke(state: BaseballState): BaseballState = state.copy(selectedDate = date)
}
