package io.melsator.sdk.calls.call

/**
 * State reducer that replaces only bannerLogoUrl with the given value.
 */
internal class AdStateUpdateFirst(private val value: String) : (WatchPartyState) -> WatchPartyState {
    override fun invoke(it: WatchPartyState): WatchPartyState {
        return it.copy(bannerLogoUrl = value)
    }
}
