/*
 * Wraps a collector and forwards only true values to it; false values are silently dropped.
 */
package io.melsator.sdk.repository.publicchat

import kotlinx.coroutines.flow.FlowCollector

class MuteToggleFilterCollector(
    private val collector: FlowCollector<Boolean>,
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        if (value) {
            collector.emit(value)
        }
    }
}
