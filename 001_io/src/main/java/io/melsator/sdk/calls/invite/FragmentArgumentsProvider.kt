/*
 * Supplies the wrapped fragment's argument Bundle on each call, throwing IllegalStateException
 * when the fragment has none.
 */
package io.melsator.sdk.calls.invite

import android.os.Bundle
import androidx.fragment.app.Fragment

internal class FragmentArgumentsProvider(private val fragment: Fragment) : () -> Bundle {
    override fun invoke() = fragment.arguments
        ?: throw IllegalStateException("Fragment $fragment has null arguments")
}
