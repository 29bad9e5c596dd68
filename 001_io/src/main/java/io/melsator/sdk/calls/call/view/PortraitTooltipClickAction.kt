/*
 * Handles a portrait tooltip click by animating the handler's portrait view out, and only after
 * that running the tap action for the clicked tooltip.
 */
package io.melsator.sdk.calls.call.view

import io.melsator.sdk.SLRAppHost

internal class PortraitTooltipClickAction(
    private val handler: WatchPartyTooltipHandler
) : (SLRAppHost.Tooltip.WatchParty.Portrait) -> Unit {

    override fun invoke(portrait: SLRAppHost.Tooltip.WatchParty.Portrait) {
        // If the handler has no portrait view, nothing runs and the tap is not reported.
        handler.portraitView?.let { view ->
            // Hide with the default duration, then report the tap
            with(handler) {
                view.hideTooltipAnimation { PortraitTooltipTapAction(handler, portrait).invoke() }
            }
        }
    }
}
