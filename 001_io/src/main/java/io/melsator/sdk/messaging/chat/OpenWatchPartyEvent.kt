/*
 * View event whose only payload is the id of one chat.
 */
package io.melsator.sdk.messaging.chat

import io.melsator.common.mvi.SLRViewEvent

internal data class OpenWatchPartyEvent(val chatId: String) : SLRViewEvent
