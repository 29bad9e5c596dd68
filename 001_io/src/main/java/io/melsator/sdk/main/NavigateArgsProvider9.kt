/*
 * Reads the fragment's arguments each time it is invoked and fails with IllegalStateException
 * instead of returning null when none are set.
 */
package io.melsator.sdk.main

import android.os.Bundle
import androidx.fragment.app.Fragment

class NavigateArgsProvider9(private val fragment: Fragment) : () -> Bundle {
    override fun invoke(): Bundle = fragment.arguments
        ?: throw IllegalStateException("Fragment $fragment has null arguments")
}
