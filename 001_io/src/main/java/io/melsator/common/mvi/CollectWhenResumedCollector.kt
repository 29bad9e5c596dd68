/*
 * Adapts a suspend block into a FlowCollector that calls it once per value.
 */
package io.melsator.common.mvi

import kotlinx.coroutines.flow.FlowCollector

/**
 * Hands every value to the block, in emission order.
 */
class CollectWhenResumedCollector(private val block: suspend (Any?) -> Unit) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        block(value)
    }
}
