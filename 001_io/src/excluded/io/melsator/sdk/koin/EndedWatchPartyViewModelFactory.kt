/*
 * Creates an EndedWatchPartyViewModel for Koin. It resolves four dependencies from the caller's
 * scope and ignores any passed parameters.
 */
package io.melsator.sdk.koin

import androidx.lifecycle.ViewModel
import io.melsator.common.dispatcher.SLRCoroutineDispatcherProvider
import io.melsator.sdk.calls.ended.EndedWatchPartyViewModel
import io.melsator.sdk.repository.analytics.AnalyticsRepo
import io.melsator.sdk.repository.tinodecontacts.TinodeContactRepo
import io.melsator.sdk.usecases.TopicInviteUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class EndedWatchPartyViewModelFactory : Function2<Scope, ParametersHolder, ViewModel> {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): ViewModel {
        // Each scope.get call throws if Koin has no matching definition, so a missing module fails
        // here, before the view model is built.
        val topicInviteUseCase: TopicInviteUseCase = scope.get()
        val analyticsRepo:  AnalyticsRepo = scope.get()
        val tinodeContactRepo: TinodeContactRepo = scope.get()
        val dispatcherProvider: SLRCoroutineDispatcherProvider = scope.get()

        // The contact repo is passed under the name repo, and named arguments keep this mapping
        // right even if the constructor's parameter order changes.
        return EndedWatchPartyViewModel(
            topicInviteUseCase = topicInviteUseCase,
            analyticsRepo = analyticsRepo,
            repo = tinodeContactRepo,
            dispatcherProvider = dispatcherProvider
        )
    }
}
