package io.melsator.sdk.overlay

/**
 * Provides an access for Overlay's State.
 */
internal class OverlayStateProvider {
    /**
     * Null until some owner sets it, so callers must handle there being no overlay state.
     */
    var state: OverlayState? = null
}
