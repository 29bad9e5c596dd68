/*
 * Picks the creation extras for a view model request through a three-step fallback.
 */
package io.melsator.sdk.publicchat

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

/**
 * Creates provider for [CreationExtras].
 */
class ViewModelCreationExtrasProvider(
    private val extrasProducer: (() -> CreationExtras)?,
    private val ownerDelegate: Lazy<ViewModelStoreOwner>
) : () -> CreationExtras {

    /**
     * If a producer is given, its extras win and the owner's lazy delegate is never resolved.
     * Without a producer, an owner that offers no default extras yields Empty.
     */
    override operator fun invoke(): CreationExtras =
        extrasProducer?.invoke() ?: (ownerDelegate.value as? HasDefaultViewModelProviderFactory)
            ?.defaultViewModelCreationExtras
            ?: CreationExtras.Empty
}
