/*
 * Returns the fragment's arguments when invoked and throws IllegalStateException if the fragment
 * has no arguments.
 */
package io.melsator.sdk.messaging.invite

import android.os.Bundle

import androidx.fragment.app.Fragment

private class FragmentArgumentsBundle(private val fragment: Fragment) : () -> Bundle {
    override fun invoke(): Bundle =
        fragment.arguments ?: throw IllegalStateException("Fragment $fragment has null arguments")
}
