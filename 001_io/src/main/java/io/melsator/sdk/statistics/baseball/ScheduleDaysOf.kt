package io.melsator.sdk.statistics.baseball

/** Unwraps the schedule days. */
internal val ScheduleDaysOf: suspend (BaseballState) -> List<String> =
    { it.scheduleDays }
