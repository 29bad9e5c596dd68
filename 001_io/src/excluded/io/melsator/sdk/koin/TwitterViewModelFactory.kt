/*
 * Supplies Koin with a TwitterViewModel built from three dependencies, each resolved by type from
 * the calling scope.
 */
package io.melsator.sdk.koin

import io.melsator.common.dispatcher.SLRCoroutineDispatcherProvider
import io.melsator.sdk.repository.analytics.AnalyticsRepo
import io.melsator.sdk.twitter.TwitterViewModel
import io.melsator.sdk.usecases.TwitterUseCase

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class TwitterViewModelFactory() : Function2<Scope, ParametersHolder, TwitterViewModel> {
  override fun invoke(scope: Scope, params: ParametersHolder): TwitterViewModel {
    // TwitterUseCase is registered as a factory in UseCasesModuleLambda, so each view model built
    // here gets a new instance.
    return TwitterViewModel(scope.get<TwitterUseCase>(null, null), scope.get<AnalyticsRepo>(null,
        null), scope.get<SLRCoroutineDispatcherProvider>(null, null))
  }
}
