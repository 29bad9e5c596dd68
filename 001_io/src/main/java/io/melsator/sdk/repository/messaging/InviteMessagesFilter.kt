/*
 * Wraps an upstream flow of message relations so that each collection runs through
 * InviteMessagesFilterCollector, which decides per value whether it reaches the downstream
 * collector.
 */
package io.melsator.sdk.repository.messaging

import io.melsator.sdk.model.messaging.ChatMessage
import io.melsator.sdk.model.messaging.ChatMessageRelation
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class InviteMessagesFilter(
    private val upstream: Flow<@JvmSuppressWildcards ChatMessageRelation?>,
    private val lastJoin: ChatMessage?
) : Flow<@JvmSuppressWildcards ChatMessageRelation?> {

    override suspend fun collect(collector: FlowCollector<ChatMessageRelation?>) {
        // Each collect call builds a new filtering collector around the downstream one and
        // collects upstream through it.
        upstream.collect(InviteMessagesFilterCollector(collector, lastJoin))
    }
}
