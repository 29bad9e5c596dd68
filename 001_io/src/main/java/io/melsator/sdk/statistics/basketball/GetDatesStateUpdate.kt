/*
 * Reducer that copies the given state with scheduleDates and selectedDate replaced together, in
 * one copy, by the constructor's values.
 */
package io.melsator.sdk.statistics.basketball

internal class GetDatesStateUpdate(
    private val dates: List<String>,
    private val selectedDate: String
) : (BasketballState) -> BasketballState {

    override fun invoke(state: BasketballState): BasketballState {
        return state.copy(
            scheduleDates = dates,
            selectedDate = selectedDate
        )
    }
}
