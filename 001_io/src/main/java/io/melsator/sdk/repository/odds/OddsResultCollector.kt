/*
 * Adapts a GameOddsResult collector to raw stream values by casting each value to
 * GameLineResponse, turning its attributes into a result for the stored game, and forwarding it.
 */
package io.melsator.sdk.repository.odds

import com.melsator.sportsdata.client.bets.GameLineResponse
import io.melsator.sdk.model.odds.Game
import io.melsator.sdk.model.odds.GameOddsResult
import io.melsator.sdk.model.odds.toOddsResults
import kotlinx.coroutines.flow.FlowCollector

class OddsResultCollector<T> internal constructor(
    private val collector: FlowCollector<GameOddsResult>,
    private val game: Game,
) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        // A value of any other type fails here with ClassCastException.
        val oddsAttributes = (value as GameLineResponse).data.attributes.toOddsResults(game)
        collector.emit(oddsAttributes)
    }

}
