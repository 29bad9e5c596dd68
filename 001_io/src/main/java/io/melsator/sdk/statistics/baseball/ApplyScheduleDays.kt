/*
 * Normalizes the day strings, stores them with a selected date, then fetches the schedule for that
 * date.
 */
package io.melsator.sdk.statistics.baseball

import io.melsator.common.utils.DateUtil
import java.util.Date

internal fun BaseballStatisticsViewModel.applyScheduleDays(dates: List<String>) {
    // A string that DateUtil cannot parse becomes today's date, so each input still gives one
    // entry.
    val formattedDates = dates.map { dateString ->
        (DateUtil.fromString(dateString) ?: Date()).let { date ->
            DateUtil.toDateString(date)
        }
    }

    // Keeps any existing selection; otherwise uses the first day, or today if the list is empty.
    val selectedDate = currentState.selectedDate ?: formattedDates.firstOrNull() ?: DateUtil.toDateString(Date())
    updateState { copy(scheduleDays = formattedDates, selectedDate = selectedDate) }
    fetchSchedule(selectedDate)
}
