/*
 * View event requesting navigation to the chat identified by chatId.
 */
package io.melsator.sdk.messaging.chat

import io.melsator.common.mvi.SLRViewEvent

data class NavigateToChat(val chatId: String) : SLRViewEvent
