/*
 * Gives CreationExtras from extrasProducer, else from the owner's defaults, else
 * CreationExtras.Empty.
 */
package io.melsator.sdk.publicchat

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

private class OnViewCreatedExtrasProducer(
	private val extrasProducer: (() -> CreationExtras)?,
	private val ownerDelegate: Lazy<ViewModelStoreOwner>,
) : Function0<CreationExtras> {
	/**
	 * The lazy owner is resolved only when extrasProducer is null.
	 */
	override fun invoke(): CreationExtras =
		extrasProducer?.invoke() ?: (ownerDelegate.value as? HasDefaultViewModelProviderFactory)
			?.defaultViewModelCreationExtras
			?: CreationExtras.Empty
}
