/*
 * Exposes a games-score flow as a home-score flow, where each collect call collects the source
 * again and maps values through HomeScoreMapCollector.
 */
package io.melsator.sdk.games.leaderboard

import io.melsator.sdk.model.games.GamesScore
import io.melsator.sdk.model.games.LeaderboardHomeScore
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class HomeScoreMapFlow(private val source: Flow<GamesScore?>): Flow<LeaderboardHomeScore?> {
    override suspend fun collect(collector: FlowCollector<LeaderboardHomeScore?>) {
        source.collect(HomeScoreMapCollector(collector))
    }
}
