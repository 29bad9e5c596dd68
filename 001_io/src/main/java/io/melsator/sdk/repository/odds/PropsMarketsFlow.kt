/*
 * A cold flow that runs each collection through a new PropsMarketsCollector; the repository uses
 * it both for single-response loads and for live market streams.
 */
package io.melsator.sdk.repository.odds

import com.melsator.sportsdata.client.bets.GameMarketsResponse
import io.melsator.sdk.model.odds.Game
import io.melsator.sdk.odds.OddsData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class PropsMarketsFlow internal constructor(
    private val source: Flow<GameMarketsResponse>,
    private val game: Game,
) : Flow<List<OddsData>> {

    override suspend fun collect(collector: FlowCollector<List<OddsData>>) {
        source.collect(PropsMarketsCollector(collector, game))
    }
}
