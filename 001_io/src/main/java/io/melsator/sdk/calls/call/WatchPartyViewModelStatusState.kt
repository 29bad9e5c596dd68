/*
 * A suspending selector that reads only the status field from a state.
 */
package io.melsator.sdk.calls.call

private val statusState: suspend (WatchPartyState) -> Status = { it.status }
