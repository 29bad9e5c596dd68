package io.melsator.sdk.messaging.chat

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

// Passes every upstream value through MappedFlowCollector on its way to the collector.
class MappedFlow(private val upstream: Flow<Any>) : Flow<Int> {

    override suspend fun collect(outputCollector: FlowCollector<Int>) {
        // Each upstream value is handed to MappedFlowCollector, which writes to outputCollector;
        // collection ends when upstream completes.
        upstream.collect(MappedFlowCollector<Int>(outputCollector))

    }
}
