package io.melsator.sdk.odds

import io.melsator.sdk.odds.OddsGameState.PropsSection
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Maps each props section to a copy whose 'propsOddsDataElements' holds its 'propsOddsData'
 * converted to data elements.
 */
internal class PropsSectionFlow(
    private val upstream: Flow<PropsSection>,
    private val model: OddsGameViewModel
) : Flow<PropsSection> {

    override suspend fun collect(collector: FlowCollector<PropsSection>) {
        // Conversion runs per emission and suspends upstream until the collector accepts the copy;
        // other section fields pass through unchanged.
        upstream.collect { state ->
            collector.emit(
                state.copy(
                    propsOddsDataElements = model.run { state.propsOddsData.toDataElements() }
                )
            )
        }
    }
}
