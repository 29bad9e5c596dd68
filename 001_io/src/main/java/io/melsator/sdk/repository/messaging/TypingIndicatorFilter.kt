/*
 * Filters an upstream typing-indicator flow through TypingIndicatorFilterCollector, which passes
 * every indicator when topicId is null and otherwise only those for that topic.
 */
package io.melsator.sdk.repository.messaging

import io.melsator.sdk.model.messaging.TypingIndicator
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class TypingIndicatorFilter(
    private val upstream: Flow<@JvmSuppressWildcards TypingIndicator>,
    private val topicId: String?
) : Flow<@JvmSuppressWildcards TypingIndicator> {

    override suspend fun collect(collector: FlowCollector<TypingIndicator>) {
        upstream.collect(TypingIndicatorFilterCollector(collector, topicId))
    }
}
