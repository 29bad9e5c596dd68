/*
 * Suspend accessor for the state's promo field; its body never actually suspends.
 */
package io.melsator.sdk.messaging.chat

internal suspend fun ManagedChatState.promo() = promo
