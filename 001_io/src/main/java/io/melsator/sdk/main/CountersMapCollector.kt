/*
 * Downstream side of CountersMapFlow: it totals each upstream value with sumTotalCounters and
 * re-emits the result.
 */
package io.melsator.sdk.main

import kotlinx.coroutines.flow.FlowCollector

internal class CountersMapCollector(
    private val collector: FlowCollector<Counters>,
    private val model: MelsaTorViewModel
) : FlowCollector<Any?>{

    override suspend fun emit(value: Any?) {
        // The unchecked cast requires every upstream value to be a Counters, so null or any other
        // type throws here.
        collector.emit(model.sumTotalCounters(value as Counters))
    }

}
