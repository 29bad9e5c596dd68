/*
 * Wraps one landscape tooltip and its tap handler as a no-argument callback that passes that
 * tooltip on.
 */
package io.melsator.sdk.calls.call.view

import io.melsator.sdk.SLRAppHost

internal class LandscapeTapCallback(
    private val onTap: (SLRAppHost.Tooltip.WatchParty.Landscape) -> Unit,
    private val landscape: SLRAppHost.Tooltip.WatchParty.Landscape
) : () -> Unit {

    override fun invoke() {
        onTap(landscape)
    }
}
