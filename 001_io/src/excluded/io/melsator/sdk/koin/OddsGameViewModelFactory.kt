/*
 * Builds an OddsGameViewModel for Koin from an OddsRepo, an AnalyticsRepo and a dispatcher
 * provider taken from the scope. Parameters are ignored.
 */
package io.melsator.sdk.koin

import androidx.lifecycle.ViewModel
import io.melsator.common.dispatcher.SLRCoroutineDispatcherProvider
import io.melsator.sdk.odds.OddsGameViewModel
import io.melsator.sdk.repository.analytics.AnalyticsRepo
import io.melsator.sdk.repository.odds.OddsRepo
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class OddsGameViewModelFactory : Function2<Scope, ParametersHolder, ViewModel> {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): ViewModel {
        val oddsRepo: OddsRepo = scope.get()
        val analyticsRepo: AnalyticsRepo = scope.get()
        val dispatcherProvider: SLRCoroutineDispatcherProvider = scope.get()

        // The arguments are positional, so this order must match the OddsGameViewModel
        // constructor.
        return OddsGameViewModel(
            oddsRepo,
            analyticsRepo,
            dispatcherProvider
        )
    }
}
