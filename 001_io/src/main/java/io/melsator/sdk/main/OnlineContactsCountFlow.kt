package io.melsator.sdk.main

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Maps each emitted list to its size, so a null list becomes 0.
 */
public class OnlineContactsCountFlow(
    private val source: Flow<List<*>?>,
) : Flow<Int> {
    override suspend fun collect(collector: FlowCollector<Int>) {
        // collect source and emit the size of each list
        source.collect(OnlineContactsCountCollector(collector))
    }
}
