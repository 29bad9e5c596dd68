/*
 * Turns each markets response into a list of props for the game's sport and emits exactly one list
 * for each response.
 */
package io.melsator.sdk.repository.odds

import com.melsator.sportsdata.client.bets.GameMarketsResponse
import io.melsator.sdk.model.odds.Game
import io.melsator.sdk.model.odds.OddsSport
import io.melsator.sdk.model.odds.toDomain
import io.melsator.sdk.odds.OddsData
import kotlinx.coroutines.flow.FlowCollector

class PropsMarketsCollector<T> internal constructor(
    private val collector: FlowCollector<List<OddsData>>,
    private val game: Game,
) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        val market = (value as GameMarketsResponse).data
        // Soccer, NFL and NBA have their own attribute branches. Any other sport gives an empty
        // list, which is still emitted, so for example a tennis game's subscription emits an empty
        // list on every update.
        val marketProps = when (game.sport) {
            OddsSport.SOCCER -> market.attributes.soccer.toDomain()
            OddsSport.NFL -> market.attributes.nfl.toDomain()
            OddsSport.NBA -> market.attributes.nba.toDomain()
            else -> emptyList()
        }
        collector.emit(marketProps)
    }
}
