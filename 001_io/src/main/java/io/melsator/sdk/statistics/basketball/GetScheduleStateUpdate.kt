/*
 * Reducer that copies the given state with only selectedDate replaced by the constructor's date.
 */
package io.melsator.sdk.statistics.basketball

internal class GetScheduleStateUpdate(
    private val date: String
) : (BasketballState) -> BasketballState {

    override fun invoke(state: BasketballState): BasketballState {
        return state.copy(
            selectedDate = date
        )
    }
}
