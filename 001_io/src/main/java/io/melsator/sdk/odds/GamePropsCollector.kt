/*
 * Passes each emitted OddsData list straight to the model's props-section update.
 */
package io.melsator.sdk.odds

import kotlinx.coroutines.flow.FlowCollector

internal class GamePropsCollector(
    private val model: OddsGameViewModel
) : FlowCollector<List<OddsData>> {
    override suspend fun emit(list: List<OddsData>) {
        model.updatePropsSection(list)
    }
}
