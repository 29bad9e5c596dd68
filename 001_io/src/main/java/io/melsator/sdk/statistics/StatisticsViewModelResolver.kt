/*
 * Builds a StatisticsViewModel through Koin for a fragment. Each invoke asks the owner producer
 * for a view model store, then resolves the view model in that store using the fragment's Koin
 * scope, qualifier and parameters.
 */
package io.melsator.sdk.statistics

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

private class StatisticsViewModelResolver(
    private val fragment: Fragment,
    private val qualifier: Qualifier?,
    private val ownerProducer: () -> ViewModelStoreOwner,
    private val extrasProducer: (() -> CreationExtras)?,
    private val parameters: ParametersDefinition?
) : () -> StatisticsViewModel {
    override fun invoke(): StatisticsViewModel {
        val store = ownerProducer().viewModelStore
        // Extras from the producer take precedence, and without a producer the fragment's default
        // creation extras are used.
        return resolveViewModel(
            StatisticsViewModel::class,
            store,
            extras = extrasProducer?.invoke() ?: fragment.defaultViewModelCreationExtras,
            qualifier = qualifier,
            scope = fragment.getKoinScope(),
            parameters = parameters
        )
    }
}
