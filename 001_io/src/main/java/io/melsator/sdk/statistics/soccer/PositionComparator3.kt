/*
 * Compares team standings by position in ascending order, so sorting puts lower positions before
 * higher ones.
 */
package io.melsator.sdk.statistics.soccer

import io.melsator.sdk.statistics.soccer.models.SoccerTeamStandings

internal class PositionComparator3 : Comparator<SoccerTeamStandings> {
    override fun compare(
        o1: SoccerTeamStandings,
        o2: SoccerTeamStandings
    ): Int = compareValues(o1.position, o2.position)
}
