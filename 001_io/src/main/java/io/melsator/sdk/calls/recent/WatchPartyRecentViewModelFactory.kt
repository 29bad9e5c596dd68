/*
 * Creates a lazy delegate that fetches WatchPartyRecentViewModel from Koin. By default the model
 * lives in the fragment's own ViewModelStore.
 */
package io.melsator.sdk.calls.recent

import androidx.annotation.MainThread
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

/**
 * The body runs only on the first read of the Lazy. It is unsynchronized, so access it from the
 * main thread only.
 */
@OptIn(KoinInternalApi::class)
@MainThread
internal fun Fragment.watchPartyRecentViewModels(
    ownerProducer: () -> ViewModelStoreOwner = watchPartyRecentViewModelFragmentProvider(this),
    qualifier: Qualifier? = null,
    extrasProducer: (() -> CreationExtras)? = null,
    parameters: ParametersDefinition? = null
): Lazy<WatchPartyRecentViewModel> = lazy(LazyThreadSafetyMode.NONE) {
    val viewModelStore = ownerProducer().viewModelStore
    // falls back to the fragment's own extras when no producer is given or it yields null
    val extras = extrasProducer?.invoke() ?: defaultViewModelCreationExtras
    // An instance already stored under this class and qualifier is reused; otherwise the
    // fragment's Koin scope creates one using the parameters.
    resolveViewModel(
        WatchPartyRecentViewModel::class,
        viewModelStore,
        extras = extras,
        qualifier = qualifier,
        scope = getKoinScope(),
        parameters = parameters
    )
}
