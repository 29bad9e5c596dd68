/*
 * Returns the owner's default view model factory when the owner offers one. Otherwise it returns
 * the fragment's own default factory.
 */
package io.melsator.sdk.publicchat

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

/**
 * Creates provider for [ViewModelProvider.Factory].
 */
class FragmentViewModelFactoryProvider(
    private val fragment: Fragment,
    private val ownerDelegate: Lazy<ViewModelStoreOwner>
) : () -> ViewModelProvider.Factory {

    override operator fun invoke(): ViewModelProvider.Factory {
        // Reading the value resolves the owner's lazy delegate, so the owner is first created or
        // fetched on the first call.
        val owner = ownerDelegate.value
        return (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
            ?: fragment.defaultViewModelProviderFactory

    }
}
