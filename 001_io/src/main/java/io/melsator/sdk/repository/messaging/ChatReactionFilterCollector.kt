/*
 * Forwards only reaction values whose topic equals topicId, dropping all others.
 */
package io.melsator.sdk.repository.messaging

import io.melsator.sdk.model.messaging.Info
import io.melsator.sdk.model.messaging.InfoWhat
import kotlinx.coroutines.flow.FlowCollector

internal class ChatReactionFilterCollector<T>(
    private val collector: FlowCollector<T>,
    private val topicId: String
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        value as Info
        // The topic must equal topicId exactly; a different topic skips the kind check.
        if (value.topic == topicId) {
            if (value.what == InfoWhat.REACTION) {
                collector.emit(value as T)
            }
        }
    }
}
