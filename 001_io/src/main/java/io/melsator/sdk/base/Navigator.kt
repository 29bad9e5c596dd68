/*
 * Navigation operations an overlay host offers to the screens inside it, covering moves between
 * destinations, popping back, showing or hiding the overlay, and access to its bottom sheet
 * behavior and current destination.
 */
package io.melsator.sdk.base

import android.os.Bundle

import androidx.annotation.IdRes
import androidx.navigation.NavDestination
import androidx.navigation.NavDirections
import androidx.navigation.NavOptions
import androidx.navigation.fragment.FragmentNavigator

import com.google.android.material.bottomsheet.SLRBottomSheetBehavior

/**
 * Overlay host navigation actions
 */
interface Navigator {

    fun popBackStack()

    fun showOverlay(needShow: Boolean)

    fun isOverlayShown(): Boolean

    /**
     * Every argument except actionId has a default, so callers pass only what they need, usually
     * by name.
     */
    fun navigate(
        @IdRes actionId: Int,
        bundle: Bundle? = null,
        navOptions: NavOptions? = null,
        reset: Boolean = false,
        extras: FragmentNavigator.Extras? = null
    )

    fun navigate(directions: NavDirections, navOptions: NavOptions? = null, extras: FragmentNavigator.Extras? = null)

    val sheetBehavior: SLRBottomSheetBehavior<*>?

    val currentDestination: NavDestination?
}
