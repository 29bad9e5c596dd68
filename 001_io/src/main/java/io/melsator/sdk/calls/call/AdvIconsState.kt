/*
 * Pairs the state's banner logo URL with its sponsor logo URL, banner first.
 */
package io.melsator.sdk.calls.call

internal fun advIconsState(state: WatchPartyState): Pair<String?, String?> =
    state.bannerLogoUrl to state.sponsorLogoUrl
