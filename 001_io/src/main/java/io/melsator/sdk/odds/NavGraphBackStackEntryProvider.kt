/*
 * Supplies, on demand, the back stack entry for the given navigation graph id from the fragment's
 * NavController; getBackStackEntry throws if that graph is not on the back stack.
 */
package io.melsator.sdk.odds

import androidx.fragment.app.Fragment
import androidx.navigation.NavBackStackEntry
import androidx.navigation.fragment.findNavController
import kotlin.jvm.internal.Lambda

class NavGraphBackStackEntryProvider(
  private val fragment: Fragment,
  private val navGraphId: Int
) : Lambda<NavBackStackEntry>(0), Function0<NavBackStackEntry> {
  override fun invoke(): NavBackStackEntry = fragment.findNavController().getBackStackEntry(navGraphId)
}
