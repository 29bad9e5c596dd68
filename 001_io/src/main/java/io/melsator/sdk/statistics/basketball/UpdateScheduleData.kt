/*
 * Pushes a new schedule event list into the view model's state.
 */
package io.melsator.sdk.statistics.basketball

import io.melsator.sdk.model.sports.EventSchedule

internal fun BasketballStatisticsViewModel.updateScheduleData(list: List<EventSchedule>) {
    updateState { GetScheduleDataStateUpdate(list)(this) }
}
