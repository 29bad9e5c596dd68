/*
 * View event carrying a topic id and whether the party is being created.
 */
package io.melsator.sdk.calls.call

import io.melsator.common.mvi.SLRViewEvent

internal data class NavigateToWatchParty(
    val topicId: String,
    val isCreating: Boolean
) : SLRViewEvent
