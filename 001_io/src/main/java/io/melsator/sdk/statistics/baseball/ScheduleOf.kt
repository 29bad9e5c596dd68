package io.melsator.sdk.statistics.baseball

import io.melsator.sdk.model.sports.EventSchedule

/** Unwraps the schedule rows. */
internal val ScheduleOf: suspend (BaseballState) -> List<EventSchedule> =
    { it.schedule }
