package io.melsator.sdk.messaging.chats

/** Chats-loading flag of the state. */
internal val ChatsState.isChatsLoading: Boolean get() = isLoading
