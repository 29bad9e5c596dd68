/*
 * Returns the same wrapped fragment on every call, as an owner supplier.
 */
package io.melsator.sdk.messaging.chats

import androidx.fragment.app.Fragment

class InnerOverlayOwnerProducer(private val fragment: Fragment) : () -> Fragment {
    override fun invoke(): Fragment = fragment
}
