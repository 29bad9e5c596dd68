/*
 * Runs the wrapped producer on every invocation with no caching, so each call produces the owner
 * again.
 */
package io.melsator.sdk.publicchat

import androidx.lifecycle.ViewModelStoreOwner

/**
 * Creates provider instance for [ViewModelStoreOwner].
 */
class ViewModelStoreOwnerProvider(
    private val ownerProducer: () -> ViewModelStoreOwner
) : () -> ViewModelStoreOwner {

    override operator fun invoke(): ViewModelStoreOwner = ownerProducer()
}
