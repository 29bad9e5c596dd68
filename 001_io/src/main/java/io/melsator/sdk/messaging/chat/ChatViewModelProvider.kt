/*
 * Resolves ChatViewModel through Koin on each call, using the view-model store of whichever owner
 * the producer returns and the fragment's Koin scope, with the given qualifier and lazy parameters
 * passed through unchanged.
 */
package io.melsator.sdk.messaging.chat

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

internal class ChatViewModelProvider(
    private val fragment: Fragment,
    private val qualifier: Qualifier?,
    private val ownerProducer: () -> ViewModelStoreOwner,
    private val extrasProducer: (() -> CreationExtras)?,
    private val parameters: (() -> ParametersHolder)?,
) : () -> ViewModel {
    override fun invoke() = resolveViewModel(
        vmClass = ChatViewModel::class,
        viewModelStore = ownerProducer().viewModelStore,
        qualifier = qualifier,
        extras = extrasProducer?.invoke() ?: fragment.defaultViewModelCreationExtras,
        scope = fragment.getKoinScope(),
        parameters = parameters
    )
}
