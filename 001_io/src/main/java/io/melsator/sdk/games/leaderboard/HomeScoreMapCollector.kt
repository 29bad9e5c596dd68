/*
 * Adapts a home-score collector so it accepts whole games scores, passing on only the home part of
 * each score.
 */
package io.melsator.sdk.games.leaderboard

import io.melsator.sdk.model.games.GamesScore
import io.melsator.sdk.model.games.LeaderboardHomeScore
import kotlinx.coroutines.flow.FlowCollector

class HomeScoreMapCollector(private val collector: FlowCollector<LeaderboardHomeScore?>) : FlowCollector<GamesScore?> {
    override suspend fun emit(value: GamesScore?) {
        // A null score forwards null.
        collector.emit(value?.home)
    }
}
