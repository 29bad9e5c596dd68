/*
 * Orders team standings by ascending position, so lower positions sort first in a list.
 */
package io.melsator.sdk.statistics.soccer

import io.melsator.sdk.statistics.soccer.models.SoccerTeamStandings

internal class PositionComparator1 : Comparator<SoccerTeamStandings> {
    override fun compare(o1: SoccerTeamStandings, o2: SoccerTeamStandings): Int =
        compareValues(o1.position, o2.position)
}
