/*
 * Exposes a game list response flow as a flow of game lists by collecting the source through a
 * GamesMappingCollector each time collect is called.
 */
package io.melsator.sdk.repository.odds

import com.melsator.sportsdata.client.games.GamesListResponse
import io.melsator.sdk.model.odds.Game
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class GamesMappingFlow(
    private val source: Flow<GamesListResponse>,
) : Flow<List<Game>> {

    override suspend fun collect(collector: FlowCollector<List<Game>>) = source.collect(collector = GamesMappingCollector(collector))
}
