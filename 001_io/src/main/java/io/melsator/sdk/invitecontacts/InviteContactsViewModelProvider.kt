/*
 * Resolves InviteContactsViewModel through Koin on each call. It takes the store from the owner
 * producer, picks creation extras, and resolves in that store using the fragment's Koin scope.
 */
package io.melsator.sdk.invitecontacts

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class InviteContactsViewModelProvider(
    private val fragment: Fragment,
    private val qualifier: Qualifier?,
    private val ownerProducer: () -> ViewModelStoreOwner,
    private val extrasProducer: (() -> CreationExtras)?,
    private val parameters: ParametersDefinition?
): () -> ViewModel {

    override fun invoke(): ViewModel {
        // The owner is fetched on every call, so the producer decides which store holds the view
        // model.
        val owner = ownerProducer()
        val store = owner.viewModelStore
        // Extras from the caller are used first; without a producer, the fragment's default
        // creation extras are used.
        val extras = extrasProducer?.invoke() ?: fragment.defaultViewModelCreationExtras

        // The qualifier and parameters are passed through unchanged and may be null.
        return resolveViewModel(
            vmClass = InviteContactsViewModel::class,
            viewModelStore = store,
            extras = extras,
            qualifier = qualifier,
            scope = fragment.getKoinScope(),
            parameters = parameters
        )
    }
}
