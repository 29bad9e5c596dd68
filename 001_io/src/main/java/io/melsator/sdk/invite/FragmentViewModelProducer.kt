package io.melsator.sdk.invite

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

/**
 * Fragment ViewModel producer for Koin ViewModel.
 *
 * @param fragment Host fragment
 * @param qualifier Koin qualifier
 * @param ownerProducer ViewModelStoreOwner producer
 * @param extrasProducer CreationExtras producer
 * @param parameters ParametersHolder producer
 */
internal class FragmentViewModelProducer(
    private val fragment: Fragment,
    private val qualifier: Qualifier?,
    private val ownerProducer: () -> ViewModelStoreOwner,
    private val extrasProducer: (() -> CreationExtras)?,
    private val parameters: (() -> ParametersHolder)?,
) : () -> InviteViewModel {
    override fun invoke(): InviteViewModel {
        val owner = this.ownerProducer.invoke()
        val store = owner.viewModelStore
        // Falls back to the fragment's default extras when no producer is given, so
        // SavedStateHandle and arguments stay available to the ViewModel.
        val extras = extrasProducer?.invoke() ?: fragment.defaultViewModelCreationExtras
        // Resolution uses the fragment's Koin scope, so scoped definitions bound to this fragment
        // are visible.
        val scope = fragment.getKoinScope()
        // The null key lets the store use its default key for InviteViewModel, so repeated calls
        // with the same owner return one instance.
        return resolveViewModel(
            InviteViewModel::class,
            store,
            null,
            extras,
            qualifier,
            scope,
            parameters,
        )
    }
}
