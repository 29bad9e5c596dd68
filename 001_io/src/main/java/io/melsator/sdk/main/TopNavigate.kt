/*
 * Navigates by action id and then makes sure the navigator's top overlay is shown.
 */
package io.melsator.sdk.main

import android.os.Bundle
import androidx.navigation.NavController
import androidx.navigation.NavOptions
import androidx.navigation.fragment.FragmentNavigator
import com.google.android.material.bottomsheet.BottomSheetBehavior

internal class TopNavigate(
    private val navController: NavController,
    private val actionId: Int,
    private val bundle: Bundle?,
    private val navOptions: NavOptions?,
    private val extras: FragmentNavigator.Extras?,
    private val navigator: MelsaTorNavigator,
) : () -> Unit {
    override fun invoke() {
        navController.navigate(actionId, bundle, navOptions, extras)
        val sheet = navigator.topSheetBehavior
        // The overlay is skipped only when it is already shown and its sheet exists and is
        // expanded; for example, shown but collapsed still calls showTopOverlay.
        if (!navigator.isTopOverlayShown || sheet == null || sheet.state != BottomSheetBehavior.STATE_EXPANDED) {
            navigator.showTopOverlay(true)
        }
    }
}
