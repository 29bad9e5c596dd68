/*
 * Builds an OddsViewModel for Koin, resolving an OddsRepo, an AnalyticsRepo and a dispatcher
 * provider from the scope. Passed parameters are ignored.
 */
package io.melsator.sdk.koin

import androidx.lifecycle.ViewModel
import io.melsator.common.dispatcher.SLRCoroutineDispatcherProvider
import io.melsator.sdk.odds.OddsViewModel
import io.melsator.sdk.repository.analytics.AnalyticsRepo
import io.melsator.sdk.repository.odds.OddsRepo
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class OddsViewModelFactory : Function2<Scope, ParametersHolder, ViewModel> {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): ViewModel {
        // A lookup throws if the scope cannot resolve the type.
        val oddsRepo: OddsRepo = scope.get()
        val analyticsRepo: AnalyticsRepo = scope.get()
        val dispatcherProvider: SLRCoroutineDispatcherProvider = scope.get()

        // The OddsRepo goes into the constructor's repo parameter, and named arguments keep each
        // dependency matched to its parameter.
        return OddsViewModel(
            repo = oddsRepo,
            analyticsRepo = analyticsRepo,
            dispatcherProvider = dispatcherProvider
        )
    }
}
