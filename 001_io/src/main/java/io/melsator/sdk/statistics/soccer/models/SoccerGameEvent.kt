package io.melsator.sdk.statistics.soccer.models

import io.melsator.sdk.model.sports.EventTime

internal data class SoccerGameEvent(
    val eventTime: EventTime = EventTime(),
    val clubImage: String? = null,
    val type: SoccerGameEventType = SoccerGameEventType.NONE,
    val eventMessage: String? = null,
) {
    // a clock like "mm:ss" is shown as "mm'", anything else as is
    fun eventTimeFormat(): String? {
        // Any failure while formatting yields null instead of throwing.
        return runCatching {
            if (eventTime.clock.contains(':')) {
                // Only the part before the first colon is kept, e.g. "45:12" becomes "45'".
                eventTime.clock.split(":")[0] + "'"
            } else {
                eventTime.clock
            }
        }.getOrNull()
    }
}
