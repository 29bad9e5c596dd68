/*
 * Returns the same fragment given at construction, as an owner supplier.
 */
package io.melsator.sdk.odds

import androidx.fragment.app.Fragment

class OddsGameOwnerFragmentProvider(
    private val fragment: Fragment
): () -> Fragment {
    override fun invoke(): Fragment {
        return fragment
    }
}
