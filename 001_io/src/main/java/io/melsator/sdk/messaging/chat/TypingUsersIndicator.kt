/*
 * Suspend accessor for the state's typingUsersIndicator; its body never actually suspends.
 */
package io.melsator.sdk.messaging.chat

internal suspend fun ManagedChatState.typingUsersIndicator() = typingUsersIndicator
