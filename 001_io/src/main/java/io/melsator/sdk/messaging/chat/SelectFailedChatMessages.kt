/*
 * Selector that returns the state's failed-message PagingData, which may be null.
 */
package io.melsator.sdk.messaging.chat

import androidx.paging.PagingData
import io.melsator.sdk.model.messaging.ChatMessage

internal val SelectFailedChatMessages: suspend ManagedChatState.() -> PagingData<ChatMessage>? = { failedChatMessages }
