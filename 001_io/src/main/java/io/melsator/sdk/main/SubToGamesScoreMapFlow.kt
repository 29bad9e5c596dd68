/*
 * Presents an untyped upstream flow as a flow of points by collecting upstream through
 * SubToGamesScoreMapCollector whenever this flow is collected.
 */
package io.melsator.sdk.main

import io.melsator.sdk.model.games.MelsaTorGamesPoints
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class SubToGamesScoreMapFlow(
    private val upstream: Flow<Any?>,
) : Flow<MelsaTorGamesPoints?> {
    override suspend fun collect(collector: FlowCollector<MelsaTorGamesPoints?>) {
        upstream.collect(SubToGamesScoreMapCollector(collector))
    }
}
