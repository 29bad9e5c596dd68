/*
 * Flow collector that forwards each emitted value to block, suspending emit until block returns.
 */
package io.melsator.common.mvi

import kotlinx.coroutines.flow.FlowCollector

class CollectWhenStartedCollector<T>(private val block: suspend (T) -> Unit) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        block(value)
    }
}
