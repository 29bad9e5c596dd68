package io.melsator.common.utils

import android.content.Context
import android.text.format.DateUtils
import java.text.ParseException
import java.text.ParsePosition
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * Log tag for date helpers in this package.
 */
private const val TAG = "DateUtil"

/**
 * Parses the dates the backend and Twitter send and formats dates for requests and for display.
 */
object DateUtil {

    /** Set from the device settings at start; chooses the clock style of toShort. */
    var is24HourFormat: Boolean = false

    /** The day form the statistics requests take and the schedule dates are stored in. */
    val requestDateFormat: SimpleDateFormat
        get() = SimpleDateFormat(REQUEST_DATE_PATTERN, Locale.US)

    private const val REQUEST_DATE_PATTERN = "yyyy-MM-dd"
    private const val TWITTER_PATTERN = "EEE MMM dd HH:mm:ss Z yyyy"

    /** Zoned patterns first, so an offset in the text wins over the given zone. */
    private val SERVER_PATTERNS = listOf(
        "yyyy-MM-dd'T'HH:mm:ss.SSSXXX",
        "yyyy-MM-dd'T'HH:mm:ssXXX",
        "yyyy-MM-dd'T'HH:mm:ss.SSS",
        "yyyy-MM-dd'T'HH:mm:ss",
        "yyyy-MM-dd HH:mm:ss",
        REQUEST_DATE_PATTERN,
    )

    /**
     * Null for a null, empty or unknown text. A text without an offset is read in [timeZone].
     */
    fun fromString(value: String?, timeZone: TimeZone = TimeZone.getDefault()): Date? {
        if (value.isNullOrBlank()) return null
        for (pattern in SERVER_PATTERNS) {
            val format = SimpleDateFormat(pattern, Locale.US).apply {
                this.timeZone = timeZone
                isLenient = false
            }
            val position = ParsePosition(0)
            val date = format.parse(value, position)
            if (date != null && position.index == value.length) return date
        }
        SLRLog.d(TAG, "Unparseable date $value")
        return null
    }

    /** A day stored by toDateString; an unreadable text gives today. */
    fun dateFromString(value: String): Date = fromString(value) ?: Date()

    fun toDateString(date: Date): String = requestDateFormat.format(date)

    fun toShort(date: Date): String =
        SimpleDateFormat(if (is24HourFormat) "HH:mm" else "h:mm a", Locale.getDefault()).format(date)

    fun toFull(date: Date): String = SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.ENGLISH).format(date)

    fun toDayMonth(date: Date): String = SimpleDateFormat("d MMM", Locale.getDefault()).format(date)

    /** "5 minutes ago" style text; empty for no date. */
    fun toRelativeTimeString(context: Context, date: Date?): String {
        date ?: return ""
        return DateUtils.getRelativeTimeSpanString(
            date.time,
            System.currentTimeMillis(),
            DateUtils.MINUTE_IN_MILLIS
        ).toString()
    }

    fun fromTwitterStringToDate(value: String?): Date? {
        if (value.isNullOrBlank()) return null
        return try {
            SimpleDateFormat(TWITTER_PATTERN, Locale.ENGLISH).parse(value)
        } catch (e: ParseException) {
            SLRLog.d(TAG, "Unparseable tweet date $value")
            null
        }
    }

    fun fromDateToTwitterString(date: Date): String = SimpleDateFormat(TWITTER_PATTERN, Locale.ENGLISH).format(date)

    fun isSameDay(first: Date, second: Date): Boolean {
        val one = Calendar.getInstance().apply { time = first }
        val two = Calendar.getInstance().apply { time = second }
        return one.get(Calendar.YEAR) == two.get(Calendar.YEAR) &&
            one.get(Calendar.DAY_OF_YEAR) == two.get(Calendar.DAY_OF_YEAR)
    }
}
