package io.melsator.sdk.messaging.chat

/**
 * A reducer of the chat screen state built from an incoming update.
 */
internal typealias TransformerFromUpdateMessage = (ChatState) -> ChatState
