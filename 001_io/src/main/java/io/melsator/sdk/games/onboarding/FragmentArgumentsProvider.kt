/*
 * Lets a fragment's arguments Bundle be read through a zero-argument function call, throwing
 * IllegalStateException when the fragment has no arguments.
 */
package io.melsator.sdk.games.onboarding

import android.os.Bundle

import androidx.fragment.app.Fragment

import kotlin.jvm.internal.Lambda

class FragmentArgumentsProvider(
    private val fragment: Fragment
) : Lambda<Bundle>(0), () -> Bundle {

    override fun invoke(): Bundle {
        return fragment.arguments
            ?: throw IllegalStateException("Fragment $fragment has null arguments")
    }

}
