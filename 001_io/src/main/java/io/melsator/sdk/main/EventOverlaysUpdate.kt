/*
 * Reducer that chooses overlays from event items when there are any, hiding WatchParty items while
 * the session disables them; otherwise it converts the organization settings' overlays through the
 * model's toUi.
 */
package io.melsator.sdk.main

import io.melsator.sdk.main.menu.MenuItem
import io.melsator.sdk.model.sdksettings.SdkOverlayUIType

internal class EventOverlaysUpdate(
    private val eventOverlays: List<MenuItem>,
    private val model: MelsaTorViewModel
) : (State) -> State {

    override operator fun invoke(p1: State) = p1.copy (
        overlays = if (!eventOverlays.isEmpty()) {
            // Watch party overlays are hidden while watch party is disabled
            val o = eventOverlays.filter {
                if (it.overlay.type == SdkOverlayUIType.WatchParty && !model.session.isWpEnabled)
                    return@filter false
                return@filter true
            }
            // A non-empty input whose items are all filtered out gives an empty list, not the
            // organization fallback.
            o
        } else {
            // If organizationSettings or its overlays are null, overlays becomes null rather than
            // empty.
            p1.organizationSettings.let {
                if (it?.overlays != null) with(model) { it.overlays.toUi() } else null
            }
        }
    )
}
