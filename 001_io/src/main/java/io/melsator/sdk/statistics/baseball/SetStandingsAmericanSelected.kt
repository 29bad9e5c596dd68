package io.melsator.sdk.statistics.baseball

/** Toggles the American selection of the standings panel. */
internal fun setStandingsAmericanSelected(checked: Boolean): (BaseballState) -> BaseballState =
    { it.copy(standingsAmericanSelected = checked) }
