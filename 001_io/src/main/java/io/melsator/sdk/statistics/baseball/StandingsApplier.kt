package io.melsator.sdk.statistics.baseball

import io.melsator.sdk.model.sports.baseball.BaseballStandings

/**
 * Applies a [BaseballStandings] frame, after running it through the
 * league filter for the given [american] selection.
 */
internal fun BaseballStatisticsViewModel.applyStandings(
    standings: BaseballStandings,
    american: Boolean,
) {
    // Standings are replaced wholesale with the filtered list, so rows outside the selected league
    // are dropped rather than kept.
    updateState {
        copy(
            standings = filterStandings(
                standings,
                american,
            )
        )
    }
}
