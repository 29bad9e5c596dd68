/*
 * View event with a show-recent flag and an optional owner id.
 */
package io.melsator.sdk.calls.call

import io.melsator.common.mvi.SLRViewEvent

internal data class EndWatchParty(
    val showRecent: Boolean = false,
    val ownerId: String? = null
) : SLRViewEvent
