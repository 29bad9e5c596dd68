/*
 * Exposes a futures response flow as a flow of future lists by collecting the source through a
 * FuturesMappingCollector each time collect is called.
 */
package io.melsator.sdk.repository.odds

import com.melsator.sportsdata.client.bets.FuturesResponse
import io.melsator.sdk.model.odds.Future
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class FuturesMappingFlow(
    private val source: Flow<FuturesResponse>,
) : Flow<List<Future>> {

    override suspend fun collect(collector: FlowCollector<List<Future>>) = source.collect(collector = FuturesMappingCollector(collector))
}
