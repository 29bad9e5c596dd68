/*
 * Returns the same Fragment, given at construction, on every call.
 */
package io.melsator.sdk.publicchat

import androidx.fragment.app.Fragment

private class OnViewCreatedFragment(private val fragment: Fragment) : Function0<Fragment> {
	override fun invoke(): Fragment = fragment
}
