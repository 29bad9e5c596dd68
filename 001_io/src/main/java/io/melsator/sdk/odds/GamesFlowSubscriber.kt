/*
 * Suspends until the flow completes, passing each emitted game list to a GamesCollector built
 * around the view model.
 */
package io.melsator.sdk.odds

import io.melsator.sdk.model.odds.Game
import kotlinx.coroutines.flow.Flow

internal class GamesFlowSubscriber(
    private val viewModel: OddsViewModel
) : suspend (Flow<List<Game>>) -> Unit {

    override suspend fun invoke(flow: Flow<List<Game>>) {
        flow.collect(GamesCollector(viewModel))
    }
}
