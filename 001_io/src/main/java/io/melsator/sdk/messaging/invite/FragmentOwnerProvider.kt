/*
 * Returns the wrapped fragment on every call, for use as an owner.
 */
package io.melsator.sdk.messaging.invite

import androidx.fragment.app.Fragment

private class FragmentOwnerProvider(private val fragment: Fragment) : () -> Fragment {
    override fun invoke(): Fragment = fragment
}
