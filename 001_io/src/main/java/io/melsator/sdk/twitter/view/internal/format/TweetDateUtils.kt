/*
 * apiTimeToLong is the only parser here; isValidTimestamp is built on it, and
 * getRelativeTimeString takes a time that has already been parsed.
 */
package io.melsator.sdk.twitter.view.internal.format

import android.content.res.Resources
import android.text.format.DateUtils
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * Reads the Twitter API time form ("Wed Aug 27 13:08:45 +0000 2008") and turns it into the short
 * relative time shown next to a tweet.
 */
internal object TweetDateUtils {

    private const val INVALID_DATE = -1L

    /**
     * A fresh SimpleDateFormat per call avoids sharing an instance of a class that is not
     * thread-safe; Locale.ENGLISH keeps day and month names matching the English API text on any
     * device locale.
     */
    private fun apiFormat() = SimpleDateFormat("EEE MMM dd HH:mm:ss Z yyyy", Locale.ENGLISH)

    /** Milliseconds since the epoch, or -1 for a text that is not in the API form. */
    fun apiTimeToLong(apiTime: String?): Long {
        apiTime ?: return INVALID_DATE
        return try {
            apiFormat().parse(apiTime)?.time ?: INVALID_DATE
        } catch (e: ParseException) {
            INVALID_DATE
        }
    }

    fun isValidTimestamp(timestamp: String?): Boolean = apiTimeToLong(timestamp) != INVALID_DATE

    /**
     * "5m ago"-style text for a past time; a time in the future counts as now.
     */
    fun getRelativeTimeString(resources: Resources, currentTimeMillis: Long, timestamp: Long): String {
        // Example: a timestamp of 10:05 with now at 10:00 becomes 10:00, so it reads as now and
        // not as a future time.
        val time = minOf(timestamp, currentTimeMillis)
        // Minutes are the smallest unit, so seconds are never shown.
        return DateUtils.getRelativeTimeSpanString(
            time,
            currentTimeMillis,
            DateUtils.MINUTE_IN_MILLIS,
            DateUtils.FORMAT_ABBREV_RELATIVE
        ).toString()
    }
}
