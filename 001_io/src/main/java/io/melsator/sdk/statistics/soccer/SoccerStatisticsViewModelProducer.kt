/*
 * Resolves the SoccerStatisticsViewModel through Koin for a fragment each time it is invoked. Each
 * call first gets the ViewModelStore from the owner producer. It takes creation extras from the
 * extras producer, or the fragment's defaults when that producer is null. It then resolves the
 * view model in the fragment's Koin scope, using the given qualifier and parameters.
 */
package io.melsator.sdk.statistics.soccer

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

internal class SoccerStatisticsViewModelProducer(
    private val fragment: Fragment,
    private val qualifier: Qualifier?,
    private val ownerProducer: () -> ViewModelStoreOwner,
    private val extrasProducer: (() -> CreationExtras)?,
    private val parameters: ParametersDefinition?,
) : () -> ViewModel {
    override fun invoke(): ViewModel {
        val viewModelStore = ownerProducer().viewModelStore
        val extras = extrasProducer?.invoke() ?: fragment.defaultViewModelCreationExtras
        val scope = fragment.getKoinScope()

        // The null key lets the store use its default key for the class.
        return resolveViewModel(
            SoccerStatisticsViewModel::class,
            viewModelStore,
            null,
            extras,
            qualifier,
            scope,
            parameters,
        )
    }
}
