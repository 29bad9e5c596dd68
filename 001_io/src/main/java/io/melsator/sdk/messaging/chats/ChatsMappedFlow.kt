/*
 * Wraps a flow of domain chat lists so that each collection sends upstream lists through
 * SortedChatsCollector, which sorts and converts them before the caller's collector receives them.
 */
package io.melsator.sdk.messaging.chats

import io.melsator.sdk.model.messaging.ChatDomain
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class ChatsMappedFlow internal constructor(
    private val upstream: Flow<List<ChatDomain>>,
    private val model: ChatsViewModel
) : Flow<List<Chat>> {

    override suspend fun collect(collector: FlowCollector<List<Chat>>) {
        val mapper = SortedChatsCollector(collector, model)
        upstream.collect(mapper)
    }
}
