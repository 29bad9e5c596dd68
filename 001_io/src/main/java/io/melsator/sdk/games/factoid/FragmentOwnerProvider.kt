/*
 * Returns the wrapped fragment on every call, as a function value.
 */
package io.melsator.sdk.games.factoid

import androidx.fragment.app.Fragment

private class FragmentOwnerProvider(private val fragment: Fragment) : () -> Fragment {
    override fun invoke(): Fragment {
        return fragment
    }
}
