/*
 * Groups raw standings and stores the grouped result in view-model state.
 */
package io.melsator.sdk.statistics.basketball

import io.melsator.sdk.model.sports.basketball.BasketballStandings

internal fun BasketballStatisticsViewModel.updateStandings(standings: BasketballStandings) {
    val grouped = groupStandings(standings)
    updateState { StandingsStateUpdate(grouped)(this) }
}
