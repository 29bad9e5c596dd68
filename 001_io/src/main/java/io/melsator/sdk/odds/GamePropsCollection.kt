/*
 * Routes each emitted list of OddsData into the model through a GamePropsCollector.
 */
package io.melsator.sdk.odds

import kotlinx.coroutines.flow.Flow

internal class GamePropsCollection(
    private val model: OddsGameViewModel
) {
    suspend fun collect(flow: Flow<List<OddsData>>) {
        flow.collect(GamePropsCollector(model))
    }
}
