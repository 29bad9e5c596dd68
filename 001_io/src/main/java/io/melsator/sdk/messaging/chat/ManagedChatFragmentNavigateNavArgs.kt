/*
 * Supplies the fragment's arguments for lazy argument parsing, throwing IllegalStateException when
 * the fragment has none.
 */
package io.melsator.sdk.messaging.chat

import android.os.Bundle

import androidx.fragment.app.Fragment

public class ManagedChatFragmentNavigateNavArgs(
    private val fragment: Fragment,
) : () -> Bundle {
    public override fun invoke(): Bundle {
        val bundle = fragment.arguments
        if(bundle != null) {
            return bundle
        }
        throw IllegalStateException("Fragment ${fragment} has null arguments")
    }

}
