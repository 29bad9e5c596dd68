/*
 * Returns the fragment given at construction on every call.
 */
package io.melsator.sdk.publicchat

import androidx.fragment.app.Fragment

/**
 * Creates provider of [Fragment].
 */
class ViewModelsOwnerFragmentProvider(private val fragment: Fragment) : () -> Fragment {
    override operator fun invoke(): Fragment = fragment
}
