package io.melsator.sdk.statistics.soccer.models

import io.melsator.sdk.model.sports.EventTeam
import io.melsator.sdk.model.sports.EventTime
import io.melsator.sdk.statistics.common.model.PlayByPlayStatistics

data class SoccerPlayByPlayStatistics(
    override val team: EventTeam,
    override val eventTime: EventTime,
    override val homeScore: Int,
    override val awayScore: Int,
    override val playText: String,
    override val scoring: Boolean
) : PlayByPlayStatistics {

    // Shows only the minutes of a "mm:ss" clock followed by an apostrophe, otherwise the clock as is
    override fun eventTimeFormat(): String? {
        // Any exception while reading or splitting the clock yields null instead of propagating,
        // so callers must handle a missing time label.
        return runCatching {
            // Only text before the first colon is kept, e.g. "45:12" becomes "45'"; a clock
            // without a colon, like "HT", passes through unchanged.
            if (eventTime.clock.contains(':')) eventTime.clock.split(":")[0] + "'" else eventTime.clock
        }.getOrNull()
    }

}
