/*
 * Reads the list of event schedules held in a HockeyState.
 */
package io.melsator.sdk.statistics.hockey

import io.melsator.sdk.model.sports.EventSchedule

private class ScheduleDataQuery {
    suspend operator fun invoke(state: HockeyState): List<EventSchedule> = state.scheduleData
}
