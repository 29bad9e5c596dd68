/*
 * Chats screen state: the chat list, null until set, and a loading flag.
 */
package io.melsator.sdk.messaging.chats

internal data class ChatsState(
    val chats: List<Chat>? = null,
    val isLoading: Boolean = false
)
