/*
 * Resolves PublicChatViewModel through Koin in the owner's ViewModelStore, using the fragment's
 * Koin scope together with the given qualifier and parameters.
 */
package io.melsator.sdk.publicchat

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

private class ViewModelProducer(
	private val fragment: Fragment,
	private val qualifier: Qualifier?,
	private val ownerProducer: () -> ViewModelStoreOwner,
	private val extrasProducer: (() -> CreationExtras)?,
	private val parameters: ParametersDefinition?,
) : Function0<PublicChatViewModel> {
	override fun invoke(): PublicChatViewModel =
		ownerProducer().viewModelStore.let {
			// When no extras producer is given, the fragment's default creation extras are used.
			val extras = extrasProducer?.invoke() ?: fragment.defaultViewModelCreationExtras
			resolveViewModel(
				PublicChatViewModel::class,
				it,
				extras = extras,
				qualifier = qualifier,
				scope = fragment.getKoinScope(),
				parameters = parameters
			)
		}
}
