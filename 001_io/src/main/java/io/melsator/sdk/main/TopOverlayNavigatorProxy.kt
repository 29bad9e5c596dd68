/*
 * Adapts MelsaTorNavigator's top-overlay members to the TopOverlayNavigator interface, so code
 * written against that interface drives only the top overlay layer. Each property and method
 * forwards one call to the matching navigator member. It holds no state of its own, and each read
 * of currentDestination or sheetBehavior reflects the navigator at that moment.
 */
package io.melsator.sdk.main

import android.os.Bundle
import androidx.navigation.NavDestination
import androidx.navigation.NavDirections
import androidx.navigation.NavOptions
import androidx.navigation.fragment.FragmentNavigator
import com.google.android.material.bottomsheet.SLRBottomSheetBehavior
import io.melsator.sdk.base.TopOverlayNavigator

internal class TopOverlayNavigatorProxy(private val navigator: MelsaTorNavigator) : TopOverlayNavigator {

    override val currentDestination: NavDestination?
        get() = navigator.topCurrentDestination

    override val sheetBehavior: SLRBottomSheetBehavior<*>?
        get() = navigator.topSheetBehavior

    override fun isOverlayShown(): Boolean {
        return navigator.isTopOverlayShown
    }

    override fun popBackStack() {
        navigator.popTopBackStack()
    }

    override fun navigate(actionId: Int, bundle: Bundle?, navOptions: NavOptions?, reset: Boolean, extras: FragmentNavigator.Extras?) {
        navigator.topNavigate(actionId, bundle, navOptions, reset, extras)
    }

    override fun navigate(directions: NavDirections, navOptions: NavOptions?, extras: FragmentNavigator.Extras?) {
        navigator.topNavigate(directions, navOptions, extras)
    }

    override fun showOverlay(needShow: Boolean) {
        navigator.showTopOverlay(needShow)
    }
}
