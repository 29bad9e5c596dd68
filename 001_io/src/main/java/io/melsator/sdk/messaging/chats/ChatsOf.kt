package io.melsator.sdk.messaging.chats

/** Current chat list of the state. */
internal val ChatsState.chatsOf: List<Chat>? get() = chats
