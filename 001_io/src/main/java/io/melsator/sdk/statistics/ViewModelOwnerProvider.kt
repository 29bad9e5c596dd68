/*
 * Hands back the given fragment as the view model store owner on every call.
 */
package io.melsator.sdk.statistics

import androidx.fragment.app.Fragment

private class ViewModelOwnerProvider(private val fragment: Fragment) : () -> Fragment {
    override fun invoke(): Fragment = fragment
}
