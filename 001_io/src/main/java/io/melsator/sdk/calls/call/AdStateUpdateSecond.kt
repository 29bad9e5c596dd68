package io.melsator.sdk.calls.call

/**
 * State reducer that replaces only sponsorLogoUrl with the given value.
 */
internal class AdStateUpdateSecond(private val value: String) : (WatchPartyState) -> WatchPartyState {
    override fun invoke(it: WatchPartyState): WatchPartyState {
        return it.copy(sponsorLogoUrl = value)
    }
}
