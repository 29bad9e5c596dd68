/*
 * Sorts team standings by ascending position with compareValues, the same ordering
 * PositionComparator1 gives.
 */
package io.melsator.sdk.statistics.soccer

import io.melsator.sdk.statistics.soccer.models.SoccerTeamStandings

internal class PositionComparator2 : Comparator<SoccerTeamStandings> {
    override fun compare(
        o1: SoccerTeamStandings,
        o2: SoccerTeamStandings
    ): Int = compareValues(o1.position, o2.position)
}
