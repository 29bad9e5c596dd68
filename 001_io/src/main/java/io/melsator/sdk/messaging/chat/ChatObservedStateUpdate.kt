/*
 * A reducer that applies one observed ChatDomain to the state. It stores the topic, chat and
 * header that the caller computed, and it recomputes the typing indicator and empty state from the
 * view model's current data.
 */
package io.melsator.sdk.messaging.chat

import io.melsator.sdk.messaging.common.ChatHeader
import io.melsator.sdk.model.messaging.ChatDomain
import io.melsator.sdk.model.messaging.Topic
import io.melsator.sdk.model.tinodecontact.TinodeContact

internal class ChatObservedStateUpdate(
    private val chat: ChatDomain,
    private val viewModel: ChatViewModel,
    private val participants: List<TinodeContact>,
    private val topic: Topic,
    private val chatHeader: ChatHeader,
) : ChatStateUpdate {
    override fun invoke(p1: ChatState) = p1.copy(
        typingUsersIndicator = chat.usersTypingIndicator(viewModel.session.tinodeUserId, viewModel.lastTypingIndicator),
        emptyState = viewModel.getEmptyState(chat, participants),
        topic = topic,
        chat = chat,
        chatHeader = chatHeader,
    )
}
