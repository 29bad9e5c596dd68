/*
 * Publishes each points value, null included, to MelsaTorGameApi.gamePoints first, then writes it
 * into view-model state through SubToGamesPointsUpdate.
 */
package io.melsator.sdk.main

import io.melsator.sdk.MelsaTorGameApi
import io.melsator.sdk.model.games.MelsaTorGamesPoints
import kotlinx.coroutines.flow.FlowCollector

internal class SubToGamesPointsCollector(
    private val model: MelsaTorViewModel,
) : FlowCollector<MelsaTorGamesPoints?> {
    override suspend fun emit(value: MelsaTorGamesPoints?) {
        MelsaTorGameApi.gamePoints.value = value
        model.updateState(SubToGamesPointsUpdate(value))
    }
}
