/*
 * Builds ManagedChatViewModel through Koin for one fragment. Each invoke takes the view model
 * store from ownerProducer and uses extrasProducer's CreationExtras, or the fragment's default
 * extras when no producer is given. It then resolves the view model in the fragment's Koin scope
 * with the given qualifier and parameters.
 */
package io.melsator.sdk.messaging.chat

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

public class ManagedChatFragmentViewModelFactory(
    private val fragment: Fragment,
    private val qualifier: Qualifier?,
    private val ownerProducer: () -> ViewModelStoreOwner,
    private val extrasProducer: (() -> CreationExtras)?,
    private val parameters: ParametersDefinition?,
) : () -> ViewModel {
    public override fun invoke(): ViewModel {
        val viewModelStoreOwner = ownerProducer()
        val viewModelStore = viewModelStoreOwner.viewModelStore
        val creationExtras = extrasProducer?.invoke() ?: fragment.defaultViewModelCreationExtras
        val scope = fragment.getKoinScope()
        return resolveViewModel(ManagedChatViewModel::class, viewModelStore, null, creationExtras,
                qualifier, scope, parameters)
    }

}
