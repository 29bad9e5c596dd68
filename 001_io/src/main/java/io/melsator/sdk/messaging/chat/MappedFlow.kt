package io.melsator.sdk.messaging.chat

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

// Passes every upstream value through SetSizeCollector, which passes on its size.
class MappedFlow(private val upstream: Flow<Set<Any>>) : Flow<Int> {

    override suspend fun collect(outputCollector: FlowCollector<Int>) {
        // Each upstream value is handed to SetSizeCollector, which writes to outputCollector;
        // collection ends when upstream completes.
        upstream.collect(SetSizeCollector(outputCollector))

    }
}
