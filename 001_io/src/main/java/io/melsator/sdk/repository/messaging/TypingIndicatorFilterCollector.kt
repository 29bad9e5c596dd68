package io.melsator.sdk.repository.messaging

import io.melsator.sdk.model.messaging.TypingIndicator
import kotlinx.coroutines.flow.FlowCollector

internal class TypingIndicatorFilterCollector(
    private val collector: FlowCollector<@JvmSuppressWildcards TypingIndicator>,
    private val topicId: String?
) : FlowCollector<@JvmSuppressWildcards TypingIndicator> {

    override suspend fun emit(value: TypingIndicator) {
        // An indicator whose own topicId is null passes only when no topic filter was given.
        if (null == topicId || value.topicId == topicId) {
            collector.emit(value)
        }
    }
}
