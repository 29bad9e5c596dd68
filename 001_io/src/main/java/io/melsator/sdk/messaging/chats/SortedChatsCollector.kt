package io.melsator.sdk.messaging.chats

import io.melsator.sdk.model.messaging.ChatDomain
import kotlinx.coroutines.flow.FlowCollector

internal class SortedChatsCollector internal constructor(
    private val downstream: FlowCollector<List<Chat>>,
    private val model: ChatsViewModel
) : FlowCollector<List<ChatDomain>> {

    /**
     * Sorts by the date of the last message, falling back to the topic's creation date, newest
     * first; each chat is then mapped with the current user's id.
     */
    override suspend fun emit(value: List<ChatDomain>) {
        val sorted = value
            // Newest first: last message date, or topic creation date when there is no message.
            .sortedByDescending { it.lastMessage?.date ?: it.topic.createdAt }
        val chats: List<Chat> = sorted
            .map { domain -> model.toChat(domain, model.session.tinodeUserId) }
        downstream.emit(chats)
    }
}
