/*
 * Reads the view model store from the owner and resolves the owner's lazy delegate on the first
 * call.
 */
package io.melsator.sdk.publicchat

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

/**
 * Creates provider instance for [ViewModelStore].
 */
class ViewModelStoreProvider(
    private val ownerDelegate: Lazy<ViewModelStoreOwner>
) : () -> ViewModelStore {
    override operator fun invoke(): ViewModelStore = ownerDelegate.value.viewModelStore
}
