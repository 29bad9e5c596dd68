/*
 * Assembles a WhosWatchingViewModel for Koin. Invoke resolves ten dependencies from the scope by
 * type: two sessions, four use cases, the analytics and contact repositories, the dispatcher
 * provider and an Android Context.
 */
package io.melsator.sdk.koin

import android.content.Context

import io.melsator.common.dispatcher.SLRCoroutineDispatcherProvider
import io.melsator.common.session.PromoSession
import io.melsator.common.session.Session
import io.melsator.sdk.repository.analytics.AnalyticsRepo
import io.melsator.sdk.repository.tinodecontacts.TinodeContactRepo
import io.melsator.sdk.usecases.InviteContactsUseCase
import io.melsator.sdk.usecases.InviteUseCase
import io.melsator.sdk.usecases.TopicInviteUseCase
import io.melsator.sdk.usecases.WatchPartyUseCase
import io.melsator.sdk.whoswatching.WhosWatchingViewModel

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class WhosWatchingViewModelFactory() : Function2<Scope, ParametersHolder, WhosWatchingViewModel> {
  override fun invoke(scope: Scope, params: ParametersHolder): WhosWatchingViewModel {
    // The four use cases come from factory definitions in UseCasesModuleLambda, so each view model
    // gets its own instances. Context is requested without a qualifier, so whichever unqualified
    // Context binding the scope can see is injected.
    return WhosWatchingViewModel(scope.get<Session>(null, null), scope.get<InviteContactsUseCase>(null,
        null), scope.get<InviteUseCase>(null, null), scope.get<AnalyticsRepo>(null,
        null), scope.get<WatchPartyUseCase>(null, null), scope.get<SLRCoroutineDispatcherProvider>(null,
        null), scope.get<TopicInviteUseCase>(null, null), scope.get<TinodeContactRepo>(null,
        null), scope.get<Context>(null, null), scope.get<PromoSession>(null, null))
  }
}
