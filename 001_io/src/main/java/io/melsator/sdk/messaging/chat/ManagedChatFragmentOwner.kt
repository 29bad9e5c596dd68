/*
 * Returns the wrapped fragment to code that expects a fragment-producing function.
 */
package io.melsator.sdk.messaging.chat

import androidx.fragment.app.Fragment

public class ManagedChatFragmentOwner(
    private val fragment: Fragment,
) : () -> Fragment {
    public override fun invoke(): Fragment = fragment

}
