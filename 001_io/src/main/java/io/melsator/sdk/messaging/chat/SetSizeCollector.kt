/*
 * Adapts a collector of counts to a stream of sets by forwarding the size of each set.
 */
package io.melsator.sdk.messaging.chat

import kotlinx.coroutines.flow.FlowCollector

class SetSizeCollector(
    private val collector: FlowCollector<Int>
) : FlowCollector<Set<Any>> {
    override suspend fun emit(members: Set<Any>) {
        collector.emit(members.size)
    }
}
