/*
 * Navigation event that opens a chat or watch-party topic by its id.
 */
package io.melsator.sdk.invite

import io.melsator.common.mvi.SLRViewEvent

data class NavigateToTopic(
    val chatId: String,
    val isWatchParty: Boolean,
    val isCreating: Boolean = false,
) : SLRViewEvent
