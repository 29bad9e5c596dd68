/*
 * Supplier that reads the view model's overlayState again on every invocation.
 */
package io.melsator.sdk.main

private class NotificationsOverlayState(
    private val model: MelsaTorViewModel
) : () -> MelsaTorNavigatorState {

    override fun invoke(): MelsaTorNavigatorState = model.overlayState
}
