/*
 * Function object that returns the same fragment it was built with on every call.
 */
package io.melsator.sdk.web

import androidx.fragment.app.Fragment

private class ViewModelFragmentProvider(
    private val thisViewModel: Fragment,
) : () -> Fragment {

    override fun invoke(): Fragment = thisViewModel
}
