/*
 * Creates a SoccerStatisticsViewModel for Koin by resolving a dispatcher provider, a
 * StatisticsUseCase, an AnalyticsRepo and an EventSessionProvider from the scope. Passed
 * parameters are ignored.
 */
package io.melsator.sdk.koin

import androidx.lifecycle.ViewModel
import io.melsator.common.dispatcher.SLRCoroutineDispatcherProvider
import io.melsator.common.session.EventSessionProvider
import io.melsator.sdk.repository.analytics.AnalyticsRepo
import io.melsator.sdk.statistics.soccer.SoccerStatisticsViewModel
import io.melsator.sdk.usecases.StatisticsUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class SoccerStatisticsViewModelFactory : Function2<Scope, ParametersHolder, ViewModel> {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): ViewModel {
        // The lookups run in declaration order, so the first missing definition decides which
        // exception is thrown.
        val dispatcherProvider: SLRCoroutineDispatcherProvider = scope.get()
        val statisticsUseCase: StatisticsUseCase = scope.get()
        val analyticsRepo: AnalyticsRepo = scope.get()
        // This takes an EventSessionProvider, while the golf statistics factory resolves a
        // Session.
        val sessionProvider: EventSessionProvider = scope.get()
        // Named arguments map each dependency to its parameter independently of constructor order.
        return SoccerStatisticsViewModel(
            dispatcherProvider = dispatcherProvider,
            statisticsUseCase = statisticsUseCase,
            analyticsRepo = analyticsRepo,
            sessionProvider = sessionProvider
        )
    }
}
