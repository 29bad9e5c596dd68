/*
 * Creates a StatisticsViewModel whenever Koin resolves one. Invoke looks up five collaborators in
 * the supplied scope, each by type with no qualifier, and passes them by position to the
 * constructor.
 */
package io.melsator.sdk.koin

import io.melsator.common.dispatcher.SLRCoroutineDispatcherProvider
import io.melsator.common.session.EventSessionProvider
import io.melsator.common.session.Session
import io.melsator.sdk.repository.analytics.AnalyticsRepo
import io.melsator.sdk.repository.sports.events.SportEventsRepo
import io.melsator.sdk.statistics.StatisticsViewModel

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class StatisticsViewModelFactory() : Function2<Scope, ParametersHolder, StatisticsViewModel> {
  override fun invoke(scope: Scope, params: ParametersHolder): StatisticsViewModel {
    // Session is resolved directly here, so it needs its own unqualified definition that this
    // scope can reach.
    return StatisticsViewModel(scope.get<EventSessionProvider>(null, null), scope.get<SportEventsRepo>(null,
        null), scope.get<AnalyticsRepo>(null, null),
        scope.get<Session>(null, null), scope.get<SLRCoroutineDispatcherProvider>(null, null))
  }
}
