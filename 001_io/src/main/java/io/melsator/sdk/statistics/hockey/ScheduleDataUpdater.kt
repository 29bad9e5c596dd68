/*
 * Wraps the schedule list in a ScheduleDataUpdate and passes that reducer to the view model's
 * updateState.
 */
package io.melsator.sdk.statistics.hockey

import io.melsator.sdk.model.sports.EventSchedule

internal class ScheduleDataUpdater(private val viewModel: HockeyStatisticsViewModel) {

    suspend operator fun invoke(scheduleData: List<EventSchedule>) {
        viewModel.updateState(ScheduleDataUpdate(scheduleData))
    }
}
