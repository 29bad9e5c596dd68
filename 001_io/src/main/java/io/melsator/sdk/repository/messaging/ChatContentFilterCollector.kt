/*
 * Forwards each upstream value to the wrapped collector only when its content is non-null.
 */
package io.melsator.sdk.repository.messaging

import io.melsator.sdk.model.messaging.Info
import kotlinx.coroutines.flow.FlowCollector

internal class ChatContentFilterCollector<T>(
    private val collector: FlowCollector<T>,
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // Non-Info values throw ClassCastException here.
        value as Info
        if (value.content != null) {
            collector.emit(value as T)
        }
    }
}
