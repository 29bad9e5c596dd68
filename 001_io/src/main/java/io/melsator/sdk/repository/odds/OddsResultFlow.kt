/*
 * A cold flow that does nothing until it is collected; each collect runs the source through a new
 * OddsResultCollector, which yields one result per game line response.
 */
package io.melsator.sdk.repository.odds

import com.melsator.sportsdata.client.bets.GameLineResponse
import io.melsator.sdk.model.odds.Game
import io.melsator.sdk.model.odds.GameOddsResult
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class OddsResultFlow internal constructor(
    private val source: Flow<GameLineResponse>,
    private val game: Game,
) : Flow<GameOddsResult> {

    override suspend fun collect(collector: FlowCollector<GameOddsResult>) {
        source.collect(OddsResultCollector(collector, game))
    }
}
