/*
 * Writes each connectivity value into state through SubToNetworkChangesUpdate, using the
 * updateState overload that also takes true.
 */
package io.melsator.sdk.main

import kotlinx.coroutines.flow.FlowCollector

internal class SubToNetworkChangesCollector(
    private val model: MelsaTorViewModel,
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        model.updateState(true, SubToNetworkChangesUpdate(value))
    }
}
