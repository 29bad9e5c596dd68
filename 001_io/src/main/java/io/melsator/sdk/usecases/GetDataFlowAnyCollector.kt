package io.melsator.sdk.usecases

import kotlinx.coroutines.flow.FlowCollector

/**
 * Anything that is not a Pair, including null, is dropped without error.
 */
class GetDataFlowAnyCollector(
    private val collector: FlowCollector<Any?>
) : FlowCollector<Any?> {

    // Passes on only values that are pairs
    override suspend fun emit(value: Any?) {
        if (value is Pair<*, *>) {
            collector.emit(value)
        }
    }
}
