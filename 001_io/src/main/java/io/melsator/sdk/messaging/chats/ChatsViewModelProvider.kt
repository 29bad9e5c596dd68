/*
 * Resolves ChatsViewModel through Koin when invoked. It takes the view-model store from
 * ownerProducer, the creation extras from extrasProducer or else the fragment's defaults, and the
 * fragment's Koin scope with the given qualifier and parameters. Because the instance is kept in
 * the owner's store, repeated calls with the same owner get the same view model.
 */
package io.melsator.sdk.messaging.chats

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

internal class ChatsViewModelProvider(
    private val fragment: Fragment,
    private val qualifier: Qualifier?,
    private val ownerProducer: () -> ViewModelStoreOwner,
    private val extrasProducer: (() -> CreationExtras)?,
    parameters: (() -> ParametersHolder)?
) : () -> ChatsViewModel {
    private val parameters = parameters
    override fun invoke(): ChatsViewModel {
        return resolveViewModel(
            ChatsViewModel::class, ownerProducer().viewModelStore, null, extrasProducer?.invoke() ?: fragment.defaultViewModelCreationExtras,
            qualifier, fragment.getKoinScope(), parameters
        )
    }
}
