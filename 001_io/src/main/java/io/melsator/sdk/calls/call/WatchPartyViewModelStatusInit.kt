/*
 * Replaces any state with a fresh default WatchPartyState and ignores the input.
 */
package io.melsator.sdk.calls.call

private object WatchPartyViewModelStatusInit: (WatchPartyState)->WatchPartyState {
    override fun invoke(s: WatchPartyState): WatchPartyState =WatchPartyState()
}
