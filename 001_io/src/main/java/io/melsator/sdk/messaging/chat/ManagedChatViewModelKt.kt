@file:JvmName("ManagedChatViewModelKt")
@file:JvmMultifileClass

package io.melsator.sdk.messaging.chat

/**
 * Shared log tag for chat collectors such as ManagedTypingIndicatorCollector.
 */
internal const val MANAGED_CHAT_TAG = "ManagedChatViewModel"
