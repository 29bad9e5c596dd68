package io.melsator.sdk.statistics.baseball

/** Unwraps the all-plays filter toggle. */
internal val PlayByPlayFilterOf: suspend (BaseballState) -> Boolean =
    { it.playByPlayAllPlaysFilter }
