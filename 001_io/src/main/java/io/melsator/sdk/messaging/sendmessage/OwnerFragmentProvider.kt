/*
 * Returns the same wrapped fragment on every call, as a no-argument producer.
 */
package io.melsator.sdk.messaging.sendmessage

import androidx.fragment.app.Fragment

class OwnerFragmentProvider(private val fragment: Fragment) : () -> Fragment {

    override fun invoke() = fragment

}
