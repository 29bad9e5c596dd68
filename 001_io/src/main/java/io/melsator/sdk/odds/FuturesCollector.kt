/*
 * Turns each emitted futures list into a FuturesUpdate reducer and applies it through the view
 * model's updateState.
 */
package io.melsator.sdk.odds

import io.melsator.sdk.model.odds.Future

import kotlinx.coroutines.flow.FlowCollector

internal class FuturesCollector constructor(
    private val viewModel: OddsViewModel
) : FlowCollector<List<Future>> {

    override suspend fun emit(value: List<Future>) {
        viewModel.updateState {
            // The lambda's receiver is the current OddsState, so the reducer runs on it.
            FuturesUpdate(value)(this)
        }
    }
}
