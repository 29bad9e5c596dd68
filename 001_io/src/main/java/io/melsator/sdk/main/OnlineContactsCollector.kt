/*
 * Writes each emitted online contacts count into the counters in view model state, leaving all
 * other state fields unchanged.
 */
package io.melsator.sdk.main

import kotlinx.coroutines.flow.FlowCollector

/**
 * Flow collector for the online contacts count.
 */
internal class OnlineContactsCollector(
    private val viewModel: MelsaTorViewModel,
) : FlowCollector<Int> {
    override suspend fun emit(value: Int) {
        viewModel.updateState {
            it.copy(counters = it.counters.copy(onlineContacts = value))
        }
    }
}
