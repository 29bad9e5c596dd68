/*
 * Handles typing events per chat: caches indicators that have users by topic id, evicts empty
 * ones, and replaces the matching chat in state with a copy holding a newly built indicator.
 */
package io.melsator.sdk.messaging.chats

import io.melsator.sdk.model.messaging.TypingIndicator
import kotlinx.coroutines.flow.FlowCollector

internal class TypingIndicatorCollector(
    private val viewModel: ChatsViewModel
) : FlowCollector<TypingIndicator> {

    override suspend fun emit(value: TypingIndicator) {
        val chatId = value.topicId
        if (value.users.isNotEmpty()) {
            viewModel.typingIndicatorCache[chatId] = value
        } else {
            viewModel.typingIndicatorCache.remove(chatId)
        }
        viewModel.updateState {
            // Returning the unchanged state skips the update when there is no list yet or no chat
            // with this id.
            val chats = this.chats ?: return@updateState this
            val chat = chats.find { it.chatId == chatId } ?: return@updateState this
            val updatedChats = chats.toMutableList()
            val idx = updatedChats.indexOf(chat)
            updatedChats[idx] = chat.copy(
                typingIndicator = viewModel.getTypingIndicator(
                    chat.chatTime,
                    viewModel.session.tinodeUserId,
                    value
                )
            )
            copy(chats = updatedChats)
        }
    }
}
