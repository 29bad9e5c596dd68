/*
 * Resolves the InnerOverlayHostViewModel through Koin as a plain function object. Each invoke
 * reads the store from ownerProducer. It takes extras from extrasProducer, or the fragment's
 * default creation extras when that is null, and uses the fragment's Koin scope. resolveViewModel
 * then returns the instance held in that store for this class and qualifier, or creates and stores
 * one.
 */
package io.melsator.sdk.whoswatching

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import io.melsator.sdk.overlay.InnerOverlayHostViewModel
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

internal class InnerOverlayHostViewModelProducer(
    private val fragment: Fragment,
    private val qualifier: Qualifier?,
    private val ownerProducer: () -> ViewModelStoreOwner,
    private val extrasProducer: (() -> CreationExtras)?,
    private val parameters: (() -> ParametersHolder)?,
) : () -> InnerOverlayHostViewModel {
    /**
     * The opt-in is required because resolveViewModel is marked as Koin internal API.
     */
    @OptIn(KoinInternalApi::class)
    override fun invoke(): InnerOverlayHostViewModel {
        val store = ownerProducer().viewModelStore
        val extras = extrasProducer?.invoke() ?: fragment.defaultViewModelCreationExtras
        val scope = fragment.getKoinScope()
        return resolveViewModel(
            vmClass = InnerOverlayHostViewModel::class,
            viewModelStore = store,
            extras = extras,
            qualifier = qualifier,
            scope = scope,
            parameters = parameters,
        )
    }
}
