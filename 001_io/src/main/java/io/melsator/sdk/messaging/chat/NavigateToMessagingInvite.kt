/*
 * View event carrying one chat id plus an array of participant strings.
 */
package io.melsator.sdk.messaging.chat

import io.melsator.common.mvi.SLRViewEvent

internal data class NavigateToMessagingInvite(val chatId: String, val participants: Array<String>) : SLRViewEvent
