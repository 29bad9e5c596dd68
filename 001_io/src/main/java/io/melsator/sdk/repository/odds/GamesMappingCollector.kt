/*
 * Adapts a downstream collector of game lists so it can receive raw game list responses,
 * forwarding each response as one mapped list.
 */
package io.melsator.sdk.repository.odds

import com.melsator.sportsdata.client.games.GamesListResponse
import io.melsator.sdk.model.odds.Game
import io.melsator.sdk.model.odds.toDomain
import kotlinx.coroutines.flow.FlowCollector

class GamesMappingCollector(
    private val collector: FlowCollector<List<Game>>,
) : FlowCollector<GamesListResponse> {

    /**
     * Each data item's attributes are converted in order, so an empty response still emits an
     * empty list.
     */
    override suspend fun emit(value: GamesListResponse) = collector.emit(value.getDataList().map { it.attributes.toDomain() })
}
