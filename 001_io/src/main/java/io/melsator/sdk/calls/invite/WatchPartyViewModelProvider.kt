/*
 * Resolves a WatchPartyViewModel from the calls.call package through Koin, in the same way as
 * WatchPartyInviteViewModelProvider. The store comes from ownerProducer on each call, extras fall
 * back to the fragment's default creation extras, and the fragment's Koin scope and the optional
 * qualifier guide resolution.
 */
package io.melsator.sdk.calls.invite

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import io.melsator.sdk.calls.call.WatchPartyViewModel
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

internal class WatchPartyViewModelProvider(
    private val fragment: Fragment,
    private val qualifier: Qualifier?,
    private val ownerProducer: () -> ViewModelStoreOwner,
    private val extrasProducer: (() -> CreationExtras)?,
    private val parametersProducer: (() -> ParametersHolder)?
) : () -> ViewModel {
    /**
     * parametersProducer is handed to Koin as a producer rather than invoked here.
     */
    override fun invoke(): ViewModel = resolveViewModel(
        WatchPartyViewModel::class,
        viewModelStore = ownerProducer().viewModelStore,
        key = null,
        extras = extrasProducer?.invoke() ?: fragment.defaultViewModelCreationExtras,
        qualifier = qualifier,
        scope = fragment.getKoinScope(),
        parameters = parametersProducer
    )
}
