/*
 * View event carrying a nullable hint; data class supplies equality and copy.
 */
package io.melsator.sdk.calls.details

import io.melsator.common.mvi.SLRViewEvent

data class EditWatchPartyName(val hint: String?) : SLRViewEvent
