/*
 * Reads the grouped standings from a HockeyState, which may be null.
 */
package io.melsator.sdk.statistics.hockey

import io.melsator.sdk.model.sports.hockey.GroupedHockeyStandings

private class StandingsQuery {
    suspend operator fun invoke(state: HockeyState): GroupedHockeyStandings? = state.standings
}
