/*
 * Casts each untyped value to GamesScore? and sends its points, or null for a null score, to the
 * wrapped collector.
 */
package io.melsator.sdk.main

import io.melsator.sdk.model.games.GamesScore
import io.melsator.sdk.model.games.MelsaTorGamesPoints
import kotlinx.coroutines.flow.FlowCollector

class SubToGamesScoreMapCollector(
    private val collector: FlowCollector<MelsaTorGamesPoints?>,
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        // A non-null value of any other type throws ClassCastException here.
        val score = value as GamesScore?
        collector.emit(score?.points)
    }
}
