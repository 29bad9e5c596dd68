package io.melsator.sdk.odds

import androidx.annotation.IdRes
import androidx.fragment.app.Fragment
import androidx.navigation.NavBackStackEntry
import androidx.navigation.fragment.findNavController

class NavGraphBackStackEntryProvider(
    private val fragment: Fragment,
    @IdRes private val navGraphId: Int
): () -> NavBackStackEntry {
    /**
     * NavController throws if navGraphId is not on the back stack, so call this only while that
     * graph is active.
     */
    override fun invoke(): NavBackStackEntry {
        return fragment.findNavController().getBackStackEntry(navGraphId)
    }
}
