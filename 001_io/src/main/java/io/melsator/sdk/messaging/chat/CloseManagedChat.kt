/*
 * View event that carries the id of the managed chat to close.
 */
package io.melsator.sdk.messaging.chat

import io.melsator.common.mvi.SLRViewEvent

data class CloseManagedChat(
    val chatId: String,
) : SLRViewEvent
