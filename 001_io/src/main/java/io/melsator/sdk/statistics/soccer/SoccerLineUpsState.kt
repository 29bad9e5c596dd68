/*
 * Holds both teams' line-ups and the shown side; empty means both teams equal a default
 * SoccerTeam.
 */
package io.melsator.sdk.statistics.soccer

import io.melsator.sdk.statistics.soccer.models.SoccerTeam

internal data class SoccerLineUpsState(
    val homeTeam: SoccerTeam = SoccerTeam(),
    val awayTeam: SoccerTeam = SoccerTeam(),
    val isHomeSelected: Boolean = true
) {
    val isEmpty: Boolean get() = homeTeam == SoccerTeam() && awayTeam == SoccerTeam()
}
