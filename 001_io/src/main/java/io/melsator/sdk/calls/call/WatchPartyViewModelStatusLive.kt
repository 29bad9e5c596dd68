/*
 * Moves the given state to Live status and keeps every other field.
 */
package io.melsator.sdk.calls.call

private object WatchPartyViewModelStatusLive: (WatchPartyState)->WatchPartyState{
    override fun invoke(s: WatchPartyState): WatchPartyState = s.copy(status = Status.Live)
}
