/*
 * Wraps one Fragment in a function that always returns it.
 */
package io.melsator.sdk.publicchat

import androidx.fragment.app.Fragment

private class FragmentProducer(private val fragment: Fragment) : Function0<Fragment> {
	override fun invoke(): Fragment = fragment
}
