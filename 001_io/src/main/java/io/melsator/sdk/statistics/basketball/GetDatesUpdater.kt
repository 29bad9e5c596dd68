/*
 * Turns raw date strings into schedule dates, stores them and a selected date through one
 * updateState call, then requests schedule data for the league given at construction. Each string
 * is parsed with DateUtil.fromString and formatted again with DateUtil.toDateString, so every
 * stored date is produced by that same formatter.
 */
package io.melsator.sdk.statistics.basketball

import io.melsator.common.utils.DateUtil
import java.util.Date

internal class GetDatesUpdater(
    private val viewModel: BasketballStatisticsViewModel,
    private val league: String
) {
    suspend operator fun invoke(datesString: List<String>) {
        // A string for which fromString returns null becomes the current date instead of being
        // dropped, so the list keeps the input's length; for example, two strings where only the
        // second fails give the first date formatted followed by today's date string.
        val dates = datesString.map {
            DateUtil.fromString(it) ?: Date()
        }
        // The first-date fallback reads the parsed list, so an empty input leaves scheduleDates
        // empty and, with no prior selection, today is chosen; a first string that failed to parse
        // also yields today.
        viewModel.updateState(
            reducer = GetDatesStateUpdate(
                dates = dates.map { DateUtil.toDateString(it) },
                // keep the current selection, else the first date, else today
                selectedDate = viewModel.currentState.selectedDate
                    ?: dates.firstOrNull()?.let { DateUtil.toDateString(it) }
                    ?: DateUtil.toDateString(Date())
            )
        )
        // Runs only after updateState has returned, using the league passed to the constructor.
        viewModel.getScheduleData(league)
    }
}
