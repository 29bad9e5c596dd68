/*
 * Builds a flow of one topic's reactions: each collect wraps the caller's collector in
 * ChatReactionFilterCollector with the stored topicId.
 */
package io.melsator.sdk.repository.messaging

import io.melsator.sdk.model.messaging.Info
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class ChatReactionFilterFlow(
    private val upstream: Flow<Info>,
    private val topicId: String,
) : Flow<Info> {
    override suspend fun collect(collector: FlowCollector<Info>) = upstream.collect(
        ChatReactionFilterCollector(collector, topicId)
    )
}
