/*
 * A reducer returning a HockeyState copy with selectedDate set to the captured date string.
 */
package io.melsator.sdk.statistics.hockey

internal class ScheduleDateUpdate(private val date: String) : (HockeyState) -> HockeyState {

    override fun invoke(state: HockeyState): HockeyState {
        return state.copy(selectedDate = date)
    }
}
