/*
 * A reducer returning a HockeyState copy whose scheduleData is the captured list, which replaces
 * the previous list outright.
 */
package io.melsator.sdk.statistics.hockey

import io.melsator.sdk.model.sports.EventSchedule

internal class ScheduleDataUpdate(private val scheduleData: List<EventSchedule>) : (HockeyState) -> HockeyState {

    override fun invoke(state: HockeyState): HockeyState {
        return state.copy(scheduleData = scheduleData)
    }
}
