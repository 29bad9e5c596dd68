/*
 * Exposes the user-content mapping as a flow: each collect runs upstream through
 * ChatUserContentMapCollector and yields (chatUserId, decoded content) pairs.
 */
package io.melsator.sdk.repository.messaging

import io.melsator.sdk.model.messaging.Info
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlin.Pair

class ChatUserContentMapFlow(
    private val upstream: Flow<Info>,
) : Flow<Pair<String, String>> {
    override suspend fun collect(collector: FlowCollector<Pair<String, String>>) = upstream.collect(
        ChatUserContentMapCollector<Info>(
            collector
        )
    )
}
