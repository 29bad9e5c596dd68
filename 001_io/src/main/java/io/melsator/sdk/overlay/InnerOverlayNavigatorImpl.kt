/*
 * Drives a second navigation graph shown in a bottom sheet over the host fragment. navigate moves
 * the inner nav controller first and then opens the sheet. popBackStack and showOverlay(false)
 * close the sheet and return the graph to fragmentHome, and the sheet callback does the same when
 * the user drags the sheet away. The open flag lives in State, which outlives the view. initState
 * must run once the view exists and be paired with release.
 */
package io.melsator.sdk.overlay

import android.os.Bundle
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.NavDirections
import androidx.navigation.NavOptions
import androidx.navigation.fragment.FragmentNavigator
import androidx.navigation.fragment.NavHostFragment
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.PortraitOverlayBehavior
import com.google.android.material.bottomsheet.SLRBottomSheetBehavior
import io.melsator.common.extensions.expand
import io.melsator.common.extensions.hide
import io.melsator.common.utils.SLRLog
import io.melsator.sdk.R
import io.melsator.sdk.base.InnerOverlayNavigator
import io.melsator.sdk.databinding.SlrLayoutInnerOverlayBinding

private const val TAG = "InnerOverlayNavigatorImpl"

/**
 * Navigation of an overlay opened inside another overlay (watch party invite, send message, ...):
 * its own nav host in a bottom sheet over the host screen. Hiding the sheet returns the inner
 * graph to its empty start screen.
 */
internal class InnerOverlayNavigatorImpl(
    private val host: Fragment,
    private val binding: SlrLayoutInnerOverlayBinding,
    private val state: State,
    private val launcher: ViewModel,
) : InnerOverlayNavigator {

    /**
     * Kept by the host's view model, so an inner overlay that was open stays open when the host
     * view is created again.
     */
    class State {
        /**
         * Written on every open and close, including drags seen by the sheet callback; initState
         * reads it to restore the sheet.
         */
        var isShown: Boolean = false
    }

    /**
     * Resolved on first use, so the nav host fragment must already be in the host's child fragment
     * manager by then.
     */
    private val navController: NavController by lazy {
        (host.childFragmentManager.findFragmentById(R.id.slInnerHomeNavHostFragment) as NavHostFragment).navController
    }

    /**
     * Null when the sheet is not laid out in a CoordinatorLayout; it is then simply shown or gone.
     */
    @Suppress("UNCHECKED_CAST")
    private val behavior: SLRBottomSheetBehavior<View>? by lazy {
        val params = binding.slInnerOverlaySheet.layoutParams as? CoordinatorLayout.LayoutParams
            ?: return@lazy null
        (params.behavior as? SLRBottomSheetBehavior<View>)
            ?: PortraitOverlayBehavior<View>(binding.root.context, null).also {
                // A sheet without a behavior of this type gets a PortraitOverlayBehavior installed
                // here.
                params.behavior = it
                binding.slInnerOverlaySheet.layoutParams = params
            }
    }

    private val sheetCallback = object : BottomSheetBehavior.BottomSheetCallback() {
        override fun onStateChanged(bottomSheet: View, newState: Int) {
            when (newState) {
                SLRBottomSheetBehavior.STATE_EXPANDED -> state.isShown = true
                SLRBottomSheetBehavior.STATE_HIDDEN -> {
                    state.isShown = false
                    // Mirrors setSheetShown(false) for a sheet the user closed, which does not
                    // pass through showOverlay.
                    binding.slInnerOverlayBackground.visibility = View.GONE
                    // A closed inner overlay starts again from its empty home screen.
                    navController.popBackStack(R.id.fragmentHome, false)
                }
            }
        }

        override fun onSlide(bottomSheet: View, slideOffset: Float) {}
    }

    /**
     * Sets the sheet up and restores it open or closed as the state says.
     */
    fun initState() {
        SLRLog.i(TAG, "initState shown=${state.isShown} launcher=${launcher::class.simpleName}")
        // Hideable with collapse skipped leaves the sheet two states, expanded or hidden, which
        // the callback maps to the shown flag.
        behavior?.isHideable = true
        behavior?.skipCollapsed = true
        // Added on every initState and removed by release, so each initState needs a matching
        // release or the callback is registered twice.
        behavior?.addBottomSheetCallback(sheetCallback)
        binding.slInnerOverlayBackground.setOnClickListener { showOverlay(false) }
        // A sheet saved as shown but sitting on fragmentHome would be empty, so it is restored
        // open only when an inner screen is on top.
        if (state.isShown && navController.currentDestination?.id != R.id.fragmentHome) {
            setSheetShown(true)
        } else {
            state.isShown = false
            setSheetShown(false)
        }
    }

    /**
     * Call this when the host view goes away. State is left as it is, so the next initState can
     * restore it.
     */
    fun release() {
        behavior?.removeBottomSheetCallback(sheetCallback)
        binding.slInnerOverlayBackground.setOnClickListener(null)
    }

    override fun popBackStack() {
        // Leaving the last inner screen closes the inner overlay.
        if (!navController.popBackStack() || navController.currentDestination?.id == R.id.fragmentHome) {
            showOverlay(false)
        }
    }

    override fun showOverlay(needShow: Boolean) {
        state.isShown = needShow
        setSheetShown(needShow)
        if (!needShow) {
            // Closing always drops every inner screen, so the next open starts from home.
            navController.popBackStack(R.id.fragmentHome, false)
        }
    }

    private fun setSheetShown(shown: Boolean) {
        binding.slInnerOverlayBackground.visibility = if (shown) View.VISIBLE else View.GONE
        val behavior = behavior
        if (behavior != null) {
            if (shown) behavior.expand() else behavior.hide()
        } else {
            binding.slInnerOverlaySheet.visibility = if (shown) View.VISIBLE else View.GONE
        }
    }

    override fun isOverlayShown(): Boolean = state.isShown

    override fun navigate(
        actionId: Int,
        bundle: Bundle?,
        navOptions: NavOptions?,
        reset: Boolean,
        extras: FragmentNavigator.Extras?
    ) {
        // With reset, the new screen replaces the whole inner stack instead of stacking on top of
        // it.
        if (reset) {
            navController.popBackStack(R.id.fragmentHome, false)
        }
        navController.navigate(actionId, bundle, navOptions, extras)
        // Navigation happens before the sheet opens, so the sheet never opens onto the empty home
        // screen.
        showOverlay(true)
    }

    override fun navigate(directions: NavDirections, navOptions: NavOptions?, extras: FragmentNavigator.Extras?) {
        navigate(directions.actionId, directions.arguments, navOptions, false, extras)
    }

    override val sheetBehavior: SLRBottomSheetBehavior<*>?
        get() = behavior

    override val currentDestination: NavDestination?
        get() = navController.currentDestination
}
