/*
 * Forwards each invoke to the given lambda, returning the owner it yields.
 */
package io.melsator.sdk.publicchat

import androidx.lifecycle.ViewModelStoreOwner

private class OnViewCreatedOwnerProducer2(
	private val ownerProducer: () -> ViewModelStoreOwner
) : Function0<ViewModelStoreOwner> by ownerProducer
