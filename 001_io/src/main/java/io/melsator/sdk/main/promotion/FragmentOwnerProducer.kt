/*
 * Supplies the same fixed fragment each time it is invoked, as a zero-argument producer function.
 */
package io.melsator.sdk.main.promotion

import androidx.fragment.app.Fragment

private class FragmentOwnerProducer(private val fragment: Fragment) : () -> Fragment {
    override fun invoke() = fragment
}
