/*
 * Immutable scores state: optional schedule dates and games, the first visible item index, and
 * whether the selected date is visible.
 */
package io.melsator.sdk.statistics

import io.melsator.sdk.statistics.common.model.ScoreGame
import io.melsator.sdk.statistics.common.model.ScoresScheduleDate

internal data class ScoresState(
    val dates: List<ScoresScheduleDate>? = null,
    val scoreGames: List<ScoreGame>? = null,
    val firstItemVisible: Int = 0,
    val isSelectedDateVisible: Boolean = true
)
