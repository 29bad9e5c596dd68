/*
 * Function object that always returns the fragment it was built with.
 */
package io.melsator.sdk.whoswatching

import androidx.fragment.app.Fragment

class InviteContactsFragmentOwner(private val fragment: Fragment) : () -> Fragment {
    override fun invoke() = fragment
}
