/*
 * Supplies the fragment's argument bundle on demand; calling it while the fragment has no
 * arguments throws IllegalStateException naming the fragment.
 */
package io.melsator.sdk.messaging.sendmessage

import android.os.Bundle
import androidx.fragment.app.Fragment

class FragmentArgumentsProvider(private val fragment: Fragment) : () -> Bundle {

    override fun invoke(): Bundle {
        // Attempt to get arguments from the fragment.
        return fragment.arguments
            ?: throw IllegalStateException("Fragment $fragment has null arguments")
    }

}
