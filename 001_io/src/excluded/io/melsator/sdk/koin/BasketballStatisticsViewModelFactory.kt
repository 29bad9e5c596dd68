/*
 * Builds a BasketballStatisticsViewModel for Koin: invoke resolves five dependencies from the
 * given scope by type and passes them straight to the constructor.
 */
package io.melsator.sdk.koin

import io.melsator.common.dispatcher.SLRCoroutineDispatcherProvider
import io.melsator.common.session.EventSessionProvider
import io.melsator.sdk.repository.analytics.AnalyticsRepo
import io.melsator.sdk.repository.sports.events.SportEventsRepo
import io.melsator.sdk.statistics.basketball.BasketballStatisticsViewModel
import io.melsator.sdk.usecases.StatisticsUseCase

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class BasketballStatisticsViewModelFactory() : Function2<Scope, ParametersHolder,
    BasketballStatisticsViewModel> {
  override fun invoke(scope: Scope, params: ParametersHolder):
      BasketballStatisticsViewModel {
    // Both nulls mean no qualifier and no parameters, so each type needs an unqualified definition
    // reachable from this scope. If one is missing, Koin fails the lookup.
    return BasketballStatisticsViewModel(scope.get<SportEventsRepo>(null,
        null), scope.get<EventSessionProvider>(null, null), scope.get<StatisticsUseCase>(null, null),
        scope.get<AnalyticsRepo>(null, null),
        scope.get<SLRCoroutineDispatcherProvider>(null, null))
  }
}
