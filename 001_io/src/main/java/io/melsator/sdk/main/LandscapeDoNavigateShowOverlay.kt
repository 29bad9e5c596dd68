/*
 * Runs the go-back callback first, then shows the overlay unless the navigator now sits on the
 * home fragment; a null current destination also shows it.
 */
package io.melsator.sdk.main

import io.melsator.sdk.R

internal class LandscapeDoNavigateShowOverlay(
    private val doGoBack: () -> Unit,
    private val navigator: MelsaTorNavigator,
) : () -> Unit {
    override fun invoke() {
        doGoBack()
        if (navigator.currentDestination?.id != R.id.fragmentHome) {
            navigator.showOverlay(true)
        }
    }
}
