/*
 * Lazily resolves an InnerOverlayHostViewModel through Koin. By default it is kept in the calling
 * fragment's own ViewModelStore, so its lifetime follows that fragment.
 */
package io.melsator.sdk.calls.recent

import androidx.annotation.MainThread
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

import io.melsator.sdk.overlay.InnerOverlayHostViewModel

import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

/**
 * Nothing is resolved until the Lazy is first read, and NONE skips locking, so reads must stay on
 * the main thread.
 */
@OptIn(KoinInternalApi::class)
@MainThread
internal fun Fragment.innerOverlayHostViewModels(
    ownerProducer: () -> ViewModelStoreOwner = innerOverlayHostFragmentProvider(this),
    qualifier: Qualifier? = null,
    extrasProducer: (() -> CreationExtras)? = null,
    parameters: ParametersDefinition? = null
): Lazy<InnerOverlayHostViewModel> = lazy(LazyThreadSafetyMode.NONE) {
    val viewModelStore = ownerProducer().viewModelStore
    // falls back to the fragment's own extras when no producer is given or it yields null
    val extras = extrasProducer?.invoke() ?: defaultViewModelCreationExtras
    // The store returns the instance it already holds for this class and qualifier; otherwise Koin
    // builds one from the fragment's scope with the given parameters.
    resolveViewModel(
        InnerOverlayHostViewModel::class,
        viewModelStore,
        extras = extras,
        qualifier = qualifier,
        scope = getKoinScope(),
        parameters = parameters
    )
}
