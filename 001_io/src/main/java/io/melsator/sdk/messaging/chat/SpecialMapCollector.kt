/*
 * Emits true downstream only when both the value and model.session.isWpEnabled hold. The setting
 * is read again on each emission.
 */
package io.melsator.sdk.messaging.chat

import kotlinx.coroutines.flow.FlowCollector

internal class SpecialMapCollector(private val collector: FlowCollector<Boolean>, private val model: ChatViewModel)  : FlowCollector<Boolean>{

    override suspend fun emit(value: Boolean) {
        collector.emit(value && model.session.isWpEnabled)
    }
}
