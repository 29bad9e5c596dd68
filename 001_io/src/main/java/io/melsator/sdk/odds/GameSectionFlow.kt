package io.melsator.sdk.odds

import io.melsator.sdk.odds.OddsGameState.GameSection
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Maps each game section to a copy whose 'gamesOddsDataElements' holds its 'gamesOddsData'
 * converted to data elements.
 */
internal class GameSectionFlow(
    private val upstream: Flow<GameSection>,
    private val model: OddsGameViewModel
) : Flow<GameSection> {

    override suspend fun collect(collector: FlowCollector<GameSection>) {
        // Conversion runs per emission and suspends upstream until the collector accepts the copy;
        // other section fields pass through unchanged.
        upstream.collect { state ->
            collector.emit(
                state.copy(
                    gamesOddsDataElements = model.run { state.gamesOddsData.toDataElements() }
                )
            )
        }
    }
}
