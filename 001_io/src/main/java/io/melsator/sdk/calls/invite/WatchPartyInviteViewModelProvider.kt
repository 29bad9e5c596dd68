/*
 * Resolves a WatchPartyInviteViewModel through Koin, as a lambda the fragment can call when it
 * needs the instance. On each call it reads the store from ownerProducer and resolves within the
 * fragment's Koin scope with the given qualifier.
 */
package io.melsator.sdk.calls.invite

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

internal class WatchPartyInviteViewModelProvider(
    private val fragment: Fragment,
    private val qualifier: Qualifier?,
    private val ownerProducer: () -> ViewModelStoreOwner,
    private val extrasProducer: (() -> CreationExtras)?,
    private val parametersProducer: (() -> ParametersHolder)?
) : () -> ViewModel {
    /**
     * Extras from extrasProducer win, otherwise the fragment's default creation extras are used; a
     * null key leaves the store key to Koin.
     */
    override fun invoke(): ViewModel = resolveViewModel(
        WatchPartyInviteViewModel::class,
        viewModelStore = ownerProducer().viewModelStore,
        key = null,
        extras = extrasProducer?.invoke() ?: fragment.defaultViewModelCreationExtras,
        qualifier = qualifier,
        scope = fragment.getKoinScope(),
        parameters = parametersProducer
    )
}
