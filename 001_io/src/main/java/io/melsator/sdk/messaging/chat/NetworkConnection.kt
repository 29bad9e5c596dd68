/*
 * Suspend accessor for the state's networkConnection; its body never actually suspends.
 */
package io.melsator.sdk.messaging.chat

internal suspend fun ManagedChatState.networkConnection() = networkConnection
