/*
 * Pops the back stack up to the given destination, removing it too when inclusive is true, and
 * returns whether anything was popped.
 */
package io.melsator.sdk.main

import androidx.navigation.NavController

internal class PopBackStackAction(
    private val navController: NavController,
    private val destinationId: Int,
    private val inclusive: Boolean,
) : () -> Boolean {
    override fun invoke(): Boolean {
        return navController.popBackStack(destinationId, inclusive)
    }
}
