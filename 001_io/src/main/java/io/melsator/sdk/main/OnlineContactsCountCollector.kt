/*
 * Forwards each list's size to the wrapped collector, and emits zero for a null list.
 */
package io.melsator.sdk.main

import kotlinx.coroutines.flow.FlowCollector

public class OnlineContactsCountCollector(
    private val collector: FlowCollector<Int>,
) : FlowCollector<List<*>?> {
    override suspend fun emit(value: List<*>?) {
        collector.emit(value?.size ?: 0)
    }
}
