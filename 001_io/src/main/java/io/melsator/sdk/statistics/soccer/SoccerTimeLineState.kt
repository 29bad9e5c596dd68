/*
 * Holds timeline events for each half and the selected half, which is the first half by default.
 */
package io.melsator.sdk.statistics.soccer

import io.melsator.sdk.statistics.soccer.models.SoccerGameEvent

internal data class SoccerTimeLineState(
    val isFirstHalfSelected: Boolean = true,
    val firstHalf: List<SoccerGameEvent> = emptyList(),
    val secondHalf: List<SoccerGameEvent> = emptyList(),

    ) {
    /**
     * True only when neither half has events.
     */
    fun isEmpty() = firstHalf.size + secondHalf.size == 0
}
