/*
 * Suspend accessor for the state's title; its body never actually suspends.
 */
package io.melsator.sdk.messaging.chat

internal suspend fun ManagedChatState.title() = title
