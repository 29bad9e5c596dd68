/*
 * Turns a flow of chat relations into a flow of chat domain objects, converting each relation as
 * it arrives.
 */
package io.melsator.sdk.repository.messaging

import io.melsator.sdk.model.messaging.ChatDomain
import io.melsator.sdk.model.messaging.ChatRelation
import io.melsator.sdk.model.messaging.toChatDomain
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class ObserveChatMapFlow(
    private val source: Flow<ChatRelation>,
) : Flow<ChatDomain> {
    override suspend fun collect(collector: FlowCollector<ChatDomain>) {
        // Nothing is collected from the source until this flow is collected, and each emit
        // suspends until the downstream collector takes the value.
        source.collect { relation ->
            collector.emit(relation.toChatDomain())
        }
    }
}
