/*
 * Wraps a fragment as a zero-argument function that returns it.
 */
package io.melsator.sdk.games.onboarding

import androidx.fragment.app.Fragment

import kotlin.jvm.internal.Lambda

class FragmentProvider(private val fragment: Fragment) : Lambda<Fragment>(0), () -> Fragment {

    override fun invoke() = fragment

}
