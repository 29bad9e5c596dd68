/*
 * Gathers home, away and head-to-head pregame match lists into one summary.
 */
package io.melsator.sdk.statistics.soccer.models

data class SoccerPregameSummary(
    val home: List<SoccerPregame>,
    val away: List<SoccerPregame>,
    val headToHead: List<SoccerPregame>
) : PregameSummary {

    /**
     * True only when all three lists are empty.
     */
    val isEmpty: Boolean
        get() = home.size + away.size + headToHead.size == 0

}
