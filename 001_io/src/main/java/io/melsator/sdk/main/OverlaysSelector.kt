/*
 * Suspend selector that returns the state's overlay list, which may be null.
 */
package io.melsator.sdk.main

import io.melsator.sdk.main.menu.MenuItem

internal class OverlaysSelector : suspend (State) -> List<MenuItem>? by {
    it.overlays
}
