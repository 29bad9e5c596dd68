package io.melsator.sdk.calls.call

import io.melsator.sdk.SLRAppHost

// Tooltips are only processed once the watch party has left its initial state
private fun WatchPartyFragment.processTooltipsWhenReady(
    model: WatchPartyViewModel,
    pair: Pair<SLRAppHost.Tooltip.WatchParty.Portrait, SLRAppHost.Tooltip.WatchParty.Landscape>
) {
    // Skips tooltips while status is still Init, so calls made too early do nothing.
    if (model.currentState.status != Status.Init) processTooltips(pair)
}
