/*
 * Handles a landscape tooltip tap as a no-argument callback: it reports a TAP interaction, marks
 * this tooltip completed, then removes the landscape tooltip, in that order.
 */
package io.melsator.sdk.calls.call.view

import io.melsator.sdk.SLRAppHost
import io.melsator.sdk.model.analytics.InteractionActionType

internal class LandscapeTooltipTapAction(
    private val handler: WatchPartyTooltipHandler,
    private val landscape: SLRAppHost.Tooltip.WatchParty.Landscape
) : () -> Unit {

    override fun invoke() {
        handler.listener.onInteraction(InteractionActionType.TAP)
        handler.listener.onLandscapeCompleted(landscape)
        handler.removeLandscapeTooltip()
    }
}
