/*
 * Shows the view only when points exist, then animates positive plusPoints or sets the total
 * directly.
 */
package io.melsator.sdk.games.leaderboard

import io.melsator.common.extensions.visibleIf
import io.melsator.sdk.model.games.MelsaTorGamesPoints

private fun MelsaTorGamesPointsView.onPointsLoaded(points: MelsaTorGamesPoints?) {
    visibleIf(points != null)
    // Null points, or zero or negative plusPoints, fall to the else branch; null stores 0.
    if (points != null && points.plusPoints > 0) points?.let { animate(it) { } }
    else this.points = points?.points ?: 0
}
