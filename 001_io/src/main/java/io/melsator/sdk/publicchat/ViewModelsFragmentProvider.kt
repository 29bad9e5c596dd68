package io.melsator.sdk.publicchat

import androidx.fragment.app.Fragment

/**
 * Creates provider of instance of the [Fragment].
 */
class ViewModelsFragmentProvider(private val fragment: Fragment) : () -> Fragment {
    /**
     * This always hands back the same fragment it was built with.
     */
    override operator fun invoke(): Fragment = fragment
}
