/*
 * Returns the same captured fragment on every call, as a no-argument function.
 */
package io.melsator.sdk.messaging.chat

import androidx.fragment.app.Fragment

internal class ChatFragmentOwnerProducer(private val fragment: Fragment) : () -> Fragment {
    override fun invoke() = fragment
}
