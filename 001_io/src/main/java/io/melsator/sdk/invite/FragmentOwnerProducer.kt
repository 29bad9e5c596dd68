package io.melsator.sdk.invite

import androidx.fragment.app.Fragment

/**
 * Fragment owner producer for Koin ViewModel.
 *
 * @param fragment Host fragment
 */
class FragmentOwnerProducer(private val fragment: Fragment) : () -> Fragment {
    /**
     * Always returns the host fragment, scoping the ViewModel to it.
     */
    override fun invoke(): Fragment = fragment
}
