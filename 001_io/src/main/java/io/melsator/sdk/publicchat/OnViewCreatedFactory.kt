/*
 * Picks the view model factory: the owner's default factory when the owner provides one, else the
 * fragment's own default.
 */
package io.melsator.sdk.publicchat

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

private class OnViewCreatedFactory(
	private val fragment: Fragment,
	private val ownerDelegate: Lazy<ViewModelStoreOwner>,
) : Function0<ViewModelProvider.Factory> {
	/**
	 * Each call resolves the lazy owner, even when the fragment's factory is the one returned.
	 */
	override fun invoke(): ViewModelProvider.Factory =
		(ownerDelegate.value as? HasDefaultViewModelProviderFactory)
			?.defaultViewModelProviderFactory
			?: fragment.defaultViewModelProviderFactory
}
