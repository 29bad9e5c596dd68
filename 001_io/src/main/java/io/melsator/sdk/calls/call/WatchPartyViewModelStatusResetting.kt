/*
 * Returns the status to Init and keeps every other field of the state.
 */
package io.melsator.sdk.calls.call

private object WatchPartyViewModelStatusResetting: (WatchPartyState)->WatchPartyState{
    override fun invoke(s: WatchPartyState): WatchPartyState = s.copy(status=Status.Init)
}
