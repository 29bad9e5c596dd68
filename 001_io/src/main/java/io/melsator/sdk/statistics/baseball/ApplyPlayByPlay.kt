/*
 * Replaces the play-by-play in state with the given one.
 */
package io.melsator.sdk.statistics.baseball

import io.melsator.sdk.model.sports.baseball.BaseballPlayByPlay

internal fun BaseballStatisticsViewModel.applyPlayByPlay(play: BaseballPlayByPlay) {
    updateState { copy(playByPlay = play) }
}
