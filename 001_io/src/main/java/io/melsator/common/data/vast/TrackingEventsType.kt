/*
 * Holds event name strings as constants, for comparing with the value read into Tracking.event.
 */
package io.melsator.common.data.vast

object TrackingEventsType {
    const val START = "start"
    const val COMPLETE = "complete"
    const val PAUSE = "pause"
    const val RESUME = "resume"
    const val REWIND = "rewind"
    const val FULLSCREEN = "fullscreen"
    const val CLOSE_LINEAR = "closeLinear"
    const val EXIT_FULLSCREEN = "exitFullscreen"
    /**
     * These are compared as exact, case-sensitive strings, so the camelCase spelling must match
     * the XML.
     */
    const val FIRST_QUARTILE = "firstQuartile"
    const val MIDPOINT = "midpoint"
    const val THIRD_QUARTILE = "thirdQuartile"
    const val CREATE_VIEW = "creativeView"
    const val SKIP = "skip"
    const val BREAK_START = "breakStart"
    const val BREAK_END = "breakEnd"

}
