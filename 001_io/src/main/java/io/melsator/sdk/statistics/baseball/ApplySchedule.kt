/*
 * Replaces the schedule list in state with the given list.
 */
package io.melsator.sdk.statistics.baseball

import io.melsator.sdk.model.sports.EventSchedule

internal fun BaseballStatisticsViewModel.applySchedule(schedule: List<EventSchedule>) {
    updateState { copy(schedule = schedule) }
}
