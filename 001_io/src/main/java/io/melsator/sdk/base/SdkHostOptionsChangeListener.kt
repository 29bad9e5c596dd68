/*
 * Receives changes to host overlay options such as width, landscape mode, expandability and
 * watch-party video side, alignment and dragging. Each method has an empty default body, so an
 * implementer overrides only the options it reacts to and ignores the rest.
 */
package io.melsator.sdk.base

import io.melsator.sdk.SLRAppHost
import io.melsator.sdk.calls.call.view.minified.Side

internal interface SdkHostOptionsChangeListener {

    fun setOverlayWidth(widthPx: Int) {
        // no-op
    }

    fun setOverlayLandscapeMode(
        overlayLandscapeMode: SLRAppHost.OverlayLandscapeMode
    ) {
        // no-op
    }

    fun setPortraitOverlayStyleEnabled(enabled: Boolean) {
        // no-op
    }

    fun setOverlayExpandable(isExpandable: Boolean) {
        // no-op
    }

    fun setWatchPartyVideoSide(side: Side) {
        // no-op
    }

    fun setWatchPartyVideoAlignmentEnabled(enabled: Boolean) {
        // no-op
    }

    fun setWatchPartyVideoDragEnabled(enabled: Boolean) {
        // no-op
    }
}
