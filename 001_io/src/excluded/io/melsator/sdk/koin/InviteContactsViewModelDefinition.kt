/*
 * Builds an InviteContactsViewModel for Koin by resolving seven collaborators from the scope: the
 * analytics repository, four use cases, the dispatcher provider and the session. The parameters
 * holder is ignored, so nothing specific to one screen is passed in, and every input comes from
 * the graph.
 */
package io.melsator.sdk.koin

import androidx.lifecycle.ViewModel
import io.melsator.common.dispatcher.SLRCoroutineDispatcherProvider
import io.melsator.common.session.Session
import io.melsator.sdk.invitecontacts.InviteContactsViewModel
import io.melsator.sdk.repository.analytics.AnalyticsRepo
import io.melsator.sdk.usecases.InviteContactsUseCase
import io.melsator.sdk.usecases.InviteUseCase
import io.melsator.sdk.usecases.NetworkConnectionUseCase
import io.melsator.sdk.usecases.TopicInviteUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class InviteContactsViewModelDefinition : Function2<Scope, ParametersHolder, ViewModel> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ViewModel {
        // Arguments are evaluated in the order written, so if any type lacks a definition the
        // lookup throws before the constructor runs and no view model is created.
        return InviteContactsViewModel(
            analyticsRepo = scope.get(clazz = AnalyticsRepo::class),
            inviteContactsUseCase = scope.get(clazz = InviteContactsUseCase::class),
            inviteUseCase = scope.get(clazz = InviteUseCase::class),
            topicInviteUseCase = scope.get(clazz = TopicInviteUseCase::class),
            networkConnectionUseCase = scope.get(clazz = NetworkConnectionUseCase::class),
            dispatcherProvider = scope.get(clazz = SLRCoroutineDispatcherProvider::class),
            session = scope.get(clazz = Session::class)
        )
    }
}
