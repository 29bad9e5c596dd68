/*
 * Selector that returns the state's nullable flag for whether the chat has messages.
 */
package io.melsator.sdk.messaging.chat

internal val SelectHasMessages: suspend ManagedChatState.() -> Boolean? = { hasMessages }
