/*
 * A flow that re-emits an upstream Boolean flow through SpecialMapCollector, so each value is
 * gated by the session setting.
 */
package io.melsator.sdk.messaging.chat

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class SpecialMap(private val flow: Flow<Boolean>, private val model: ChatViewModel) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        flow.collect(SpecialMapCollector(collector, model))
    }
}
