/*
 * Game clock split into minutes and seconds, with the period and the raw clock text kept beside
 * them.
 */
package io.melsator.sdk.model.sports

data class EventTime(
    val minutes: Int = 0,
    val seconds: Int = 0,
    val period: Int = 0,
    val clock: String = "",
) : Comparable<EventTime> {
    /**
     * Ordering uses only total seconds, so 2:05 (125) sorts after 1:59 (119), and equal clocks in
     * different periods compare as 0.
     */
    override fun compareTo(other: EventTime): Int {
        val seconds1 = minutes * 60 + seconds
        val seconds2 = other.minutes * 60 + other.seconds
        return seconds1.compareTo(seconds2)
    }
}
