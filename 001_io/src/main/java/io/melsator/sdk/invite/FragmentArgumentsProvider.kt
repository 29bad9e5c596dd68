package io.melsator.sdk.invite

import android.os.Bundle
import androidx.fragment.app.Fragment

/**
 * Fragment arguments provider for navigation arguments.
 *
 * @param fragment Host fragment
 */
class FragmentArgumentsProvider(private val fragment: Fragment) : () -> Bundle {
    /**
     * Arguments are required; a fragment created without them fails here with an
     * IllegalStateException instead of later on a missing key.
     */
    override fun invoke(): Bundle =
        fragment.arguments ?: throw IllegalStateException("Fragment $fragment has null arguments")
}
