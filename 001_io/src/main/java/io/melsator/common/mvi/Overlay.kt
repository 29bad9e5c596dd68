/*
 * Namespace for the CloseOverlay view event, which implements SLRViewEvent rather than extending
 * Overlay.
 */
package io.melsator.common.mvi

sealed class Overlay {
    data object CloseOverlay : SLRViewEvent
}
