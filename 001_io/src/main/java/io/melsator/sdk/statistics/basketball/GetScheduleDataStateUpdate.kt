/*
 * Reducer that copies the given state with scheduleData replaced by the EventSchedule list given
 * at construction.
 */
package io.melsator.sdk.statistics.basketball

import io.melsator.sdk.model.sports.EventSchedule

internal class GetScheduleDataStateUpdate(
    private val items: List<EventSchedule>
) : (BasketballState) -> BasketballState {
    override fun invoke(state: BasketballState): BasketballState {
        return state.copy(
            scheduleData = items
        )
    }
}
