package io.melsator.sdk.messaging.chat

/**
 * A reducer of the chat screen state.
 */
internal typealias ChatStateUpdate = (ChatState) -> ChatState
