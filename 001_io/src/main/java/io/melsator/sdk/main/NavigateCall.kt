/*
 * Holds an action id with its bundle, options and extras, and on each invocation passes them
 * unchanged to NavController.navigate, so the navigation can be handed around and run later.
 */
package io.melsator.sdk.main

import android.os.Bundle
import androidx.navigation.NavController
import androidx.navigation.NavOptions
import androidx.navigation.fragment.FragmentNavigator

internal class NavigateCall(
    private val navController: NavController,
    private val actionId: Int,
    private val bundle: Bundle?,
    private val navOptions: NavOptions?,
    private val extras: FragmentNavigator.Extras?,
) : () -> Unit {
    override fun invoke() {
        navController.navigate(actionId, bundle, navOptions, extras)
    }
}
