/*
 * Adapts a downstream collector of chat domain objects so it can take chat relations, converting
 * each one with toChatDomain before passing it on.
 */
package io.melsator.sdk.repository.messaging

import io.melsator.sdk.model.messaging.ChatDomain
import io.melsator.sdk.model.messaging.ChatRelation
import io.melsator.sdk.model.messaging.toChatDomain

import kotlinx.coroutines.flow.FlowCollector

internal class ChatDomainCollector(
    private val collector: FlowCollector<ChatDomain>
) : FlowCollector<ChatRelation> {

    override suspend fun emit(value: ChatRelation) {
        collector.emit(value.toChatDomain())
    }

}
