/*
 * Asks the navigator to show the overlay and then navigates by action id with the captured bundle,
 * options and extras, always in that order.
 */
package io.melsator.sdk.main

import android.os.Bundle
import androidx.navigation.NavController
import androidx.navigation.NavOptions
import androidx.navigation.fragment.FragmentNavigator

internal class NavigateShowOverlayAndNavigate(
    private val navigator: MelsaTorNavigator,
    private val navController: NavController,
    private val actionId: Int,
    private val bundle: Bundle?,
    private val navOptions: NavOptions?,
    private val extras: FragmentNavigator.Extras?,
) : () -> Unit {
    override fun invoke() {
        navigator.showOverlay(true)
        navController.navigate(actionId, bundle, navOptions, extras)
    }
}
