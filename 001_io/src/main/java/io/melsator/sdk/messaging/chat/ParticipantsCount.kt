/*
 * Suspend accessor for the state's participantsCount; its body never actually suspends.
 */
package io.melsator.sdk.messaging.chat

internal suspend fun ManagedChatState.participantsCount() = participantsCount
