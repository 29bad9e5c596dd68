/*
 * Returns the fragment's arguments bundle on each call, throwing IllegalStateException with the
 * fragment in the message when it has none.
 */
package io.melsator.sdk.main

import android.os.Bundle
import androidx.fragment.app.Fragment

class NavigateArgsProvider8(private val fragment: Fragment) : () -> Bundle {
    override fun invoke(): Bundle = fragment.arguments
        ?: throw IllegalStateException("Fragment $fragment has null arguments")
}
