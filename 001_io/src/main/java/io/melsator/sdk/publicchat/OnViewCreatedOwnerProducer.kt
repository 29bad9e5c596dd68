/*
 * Forwards each invoke to the given lambda and returns its owner.
 */
package io.melsator.sdk.publicchat

import androidx.lifecycle.ViewModelStoreOwner

private class OnViewCreatedOwnerProducer(
	private val ownerProducer: () -> ViewModelStoreOwner
) : Function0<ViewModelStoreOwner> by ownerProducer
