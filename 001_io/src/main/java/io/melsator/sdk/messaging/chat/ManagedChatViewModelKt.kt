@file:JvmName("ManagedChatViewModelKt")

package io.melsator.sdk.messaging.chat

/**
 * Shared log tag for chat collectors such as TypingIndicatorCollector.
 */
internal const val TAG = "ManagedChatViewModel"
