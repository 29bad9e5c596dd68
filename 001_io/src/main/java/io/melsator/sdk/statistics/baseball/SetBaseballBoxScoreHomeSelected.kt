package io.melsator.sdk.statistics.baseball

/** Selects the home or away team of the box score. */
internal fun setBaseballBoxScoreHomeSelected(checked: Boolean): (BaseballState) -> BaseballState =
    { it.copy(baseballBoxScoreHomeSelected = checked) }
