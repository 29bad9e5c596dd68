/*
 * A reducer returning a copy of HockeyState whose eventId is the captured value.
 */
package io.melsator.sdk.statistics.hockey

internal class EventIdUpdate(private val eventId: Long) : (HockeyState) -> HockeyState {

    override fun invoke(state: HockeyState): HockeyState {
        return state.copy(eventId = eventId)
    }
}
