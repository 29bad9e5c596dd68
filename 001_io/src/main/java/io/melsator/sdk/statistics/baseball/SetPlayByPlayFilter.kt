package io.melsator.sdk.statistics.baseball

/** Toggles the all-plays filter for the play-by-play panel. */
internal fun setPlayByPlayFilter(checked: Boolean): (BaseballState) -> BaseballState =
    { it.copy(playByPlayAllPlaysFilter = checked) }
