/*
 * Opens a chat by zeroing its unread count in the current state, when it has unread messages and
 * is present there, then sends a navigation event.
 */
package io.melsator.sdk.messaging.chats

import io.melsator.sdk.messaging.chat.NavigateToChat

internal suspend fun ChatsViewModel.openChatAndNavigate(chat: Chat) {
    if (chat.unreadMessages > 0) {
        val currentChats = currentState.chats
        if (currentChats != null) {
            val idx = currentChats.indexOfFirst { it.chatId == chat.chatId }
            if (idx != -1) {
                val newChats = currentChats.toMutableList()
                newChats[idx] = chat.copy(unreadMessages = 0)
                updateState { copy(chats = newChats) }
            }
        }
    }
    // Sent in every case, even when the state held no list or the chat was not found in it.
    _viewEvents.send(NavigateToChat(chat.chatId))
}
