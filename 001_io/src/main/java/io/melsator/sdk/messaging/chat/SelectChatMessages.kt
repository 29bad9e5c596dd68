/*
 * Selector that returns the state's chat message PagingData, which may be null.
 */
package io.melsator.sdk.messaging.chat

import androidx.paging.PagingData
import io.melsator.sdk.model.messaging.ChatMessage

internal val SelectChatMessages: suspend ManagedChatState.() -> PagingData<ChatMessage>? = { chatMessages }
