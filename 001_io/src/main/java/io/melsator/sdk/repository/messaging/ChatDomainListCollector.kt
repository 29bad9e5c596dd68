/*
 * Turns each emitted list of chat relations into chat domain objects, sorts them newest first with
 * ChatDomainDateComparator, and passes the sorted list downstream.
 */
package io.melsator.sdk.repository.messaging

import io.melsator.sdk.model.messaging.ChatDomain
import io.melsator.sdk.model.messaging.ChatRelation
import io.melsator.sdk.model.messaging.toChatDomain

import kotlinx.coroutines.flow.FlowCollector

internal class ChatDomainListCollector(
    private val collector: FlowCollector<List<ChatDomain>>
) : FlowCollector<List<ChatRelation>> {

    override suspend fun emit(value: List<ChatRelation>) {
        // An empty input list is still emitted downstream, as an empty list.
        value
            .map(ChatRelation::toChatDomain)
            .sortedWith(ChatDomainDateComparator())
            .also { collector.emit(it) }
    }

}
