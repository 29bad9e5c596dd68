/*
 * Resolves FactoidTweetViewModel through Koin, using the fragment's Koin scope and the store of
 * whatever owner ownerProducer returns, so that owner decides how long the instance lives.
 */
package io.melsator.sdk.games.factoid

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

private class FragmentViewModelProvider(
    private val fragment: Fragment,
    private val qualifier: Qualifier?,
    private val ownerProducer: () -> ViewModelStoreOwner,
    private val extrasProducer: (() -> CreationExtras)?,
    private val parameters: (() -> ParametersHolder)?
) : () -> ViewModel {
    override fun invoke(): ViewModel {
        val owner = ownerProducer()
        val store = owner.viewModelStore
        // Extras from extrasProducer take priority; without one, the fragment's default creation
        // extras are used.
        val defaultExtras = extrasProducer?.invoke() ?: fragment.defaultViewModelCreationExtras
        val scope = fragment.getKoinScope()
        // No explicit key is passed; qualifier and parameters are forwarded as given, with
        // parameters handed over as a function rather than invoked here.
        return resolveViewModel(
            vmClass = FactoidTweetViewModel::class,
            viewModelStore = store,
            key = null,
            extras = defaultExtras,
            qualifier = qualifier,
            scope = scope,
            parameters = parameters
        )
    }
}
