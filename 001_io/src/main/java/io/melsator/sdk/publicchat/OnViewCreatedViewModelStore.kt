/*
 * Returns the ViewModelStore of the lazily held owner, resolving that owner on first call.
 */
package io.melsator.sdk.publicchat

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

private class OnViewCreatedViewModelStore(private val ownerDelegate: Lazy<ViewModelStoreOwner>) :
	Function0<ViewModelStore> {
	override fun invoke(): ViewModelStore = ownerDelegate.value.viewModelStore
}
