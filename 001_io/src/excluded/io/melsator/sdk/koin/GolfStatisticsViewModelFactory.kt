/*
 * Creates a GolfStatisticsViewModel for Koin from a StatisticsUseCase, an AnalyticsRepo, a Session
 * and a dispatcher provider, each resolved from the scope. Parameters are unused.
 */
package io.melsator.sdk.koin

import androidx.lifecycle.ViewModel
import io.melsator.common.dispatcher.SLRCoroutineDispatcherProvider
import io.melsator.common.session.Session
import io.melsator.sdk.repository.analytics.AnalyticsRepo
import io.melsator.sdk.statistics.golf.GolfStatisticsViewModel
import io.melsator.sdk.usecases.StatisticsUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class GolfStatisticsViewModelFactory : Function2<Scope, ParametersHolder, ViewModel> {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): ViewModel {
        val useCase: StatisticsUseCase = scope.get()
        // agrRepo holds the scope's AnalyticsRepo.
        val agrRepo: AnalyticsRepo = scope.get()
        val session: Session = scope.get()
        val dispatcherProvider: SLRCoroutineDispatcherProvider = scope.get()
        // The arguments are passed by position, so this order must match GolfStatisticsViewModel's
        // constructor parameters.
        return GolfStatisticsViewModel(
            useCase,
            agrRepo,
            session,
            dispatcherProvider
        )
    }
}
