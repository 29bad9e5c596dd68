/*
 * Describes one schedule day: several text forms of the date, a timestamp, a Date, and a mutable
 * selection flag.
 */
package io.melsator.sdk.statistics.common.model

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

data class ScoresScheduleDate(
    val dayOfWeek: String,
    val date: String,
    val scheduleDate: Long,
    val dateValue: String,
    val calendarDate: Date,
    var isSelected: Boolean
) {
    companion object {
        /**
         * Built once on first use and shared by all callers; it formats as abbreviated weekday,
         * dot, abbreviated month, day number, in US English.
         */
        val scoresGameSDF by lazy {
            SimpleDateFormat(
                "EEE.MMM d", Locale.US
            )
        }
    }
}
