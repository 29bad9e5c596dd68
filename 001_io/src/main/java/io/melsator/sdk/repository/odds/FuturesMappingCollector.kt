/*
 * Adapts a downstream collector of future lists so it can receive raw futures responses,
 * forwarding each response as one mapped list.
 */
package io.melsator.sdk.repository.odds

import com.melsator.sportsdata.client.bets.FuturesResponse
import io.melsator.sdk.model.odds.Future
import io.melsator.sdk.model.odds.toDomain
import kotlinx.coroutines.flow.FlowCollector

class FuturesMappingCollector(
    private val collector: FlowCollector<List<Future>>,
) : FlowCollector<FuturesResponse> {

    /**
     * Each data item's attributes are converted in order, so an empty response still emits an
     * empty list.
     */
    override suspend fun emit(value: FuturesResponse) = collector.emit(value.getDataList().map { it.attributes.toDomain() })
}
