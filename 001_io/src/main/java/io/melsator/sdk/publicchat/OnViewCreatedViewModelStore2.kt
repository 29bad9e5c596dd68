/*
 * Gives the lazily held owner's ViewModelStore; the owner is resolved at first call.
 */
package io.melsator.sdk.publicchat

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

private class OnViewCreatedViewModelStore2(private val ownerDelegate: Lazy<ViewModelStoreOwner>) :
	Function0<ViewModelStore> {
	override fun invoke(): ViewModelStore = ownerDelegate.value.viewModelStore
}
