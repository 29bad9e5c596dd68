/*
 * Wraps an untyped flow so that each collector gets summed Counters values, mapped lazily through
 * a fresh CountersMapCollector.
 */
package io.melsator.sdk.main

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/** Maps each emitted counters value through sumTotalCounters */
internal class CountersMapFlow(
    private val flow: Flow<Any?>,
    private val model: MelsaTorViewModel
) : Flow<Counters> {

    /**
     * Each collect call starts its own upstream collection, and nothing runs until a collector
     * subscribes.
     */
    override suspend fun collect(collector: FlowCollector<Counters>) {
        flow.collect(CountersMapCollector(collector, model))
    }
}
