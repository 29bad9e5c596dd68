/*
 * Wraps one portrait tooltip and its tap handler as a no-argument callback that passes that
 * tooltip on.
 */
package io.melsator.sdk.calls.call.view

import io.melsator.sdk.SLRAppHost

internal class PortraitTapCallback(
    private val onTap: (SLRAppHost.Tooltip.WatchParty.Portrait) -> Unit,
    private val portrait: SLRAppHost.Tooltip.WatchParty.Portrait
) : () -> Unit {

    override fun invoke() {
        onTap(portrait)
    }
}
