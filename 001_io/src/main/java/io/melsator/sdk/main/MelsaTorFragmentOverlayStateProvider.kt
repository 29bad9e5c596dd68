/*
 * Function object that reads the fragment's view-model overlay state again on every call.
 */
package io.melsator.sdk.main

internal class MelsaTorFragmentOverlayStateProvider(private val fragment: MelsaTorFragment) :
    () -> MelsaTorNavigatorState {
    override fun invoke(): MelsaTorNavigatorState {
        return fragment.viewModel.overlayState
    }
}
