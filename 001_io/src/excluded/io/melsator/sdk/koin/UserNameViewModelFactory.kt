/*
 * Creates a UserNameViewModel for Koin by resolving the dispatcher provider, the analytics and
 * auth repositories, the Session and an Android Context from the Scope passed to invoke.
 */
package io.melsator.sdk.koin

import android.content.Context

import androidx.lifecycle.ViewModel

import io.melsator.common.dispatcher.SLRCoroutineDispatcherProvider
import io.melsator.common.session.Session
import io.melsator.sdk.auth.UserNameViewModel
import io.melsator.sdk.repository.analytics.AnalyticsRepo
import io.melsator.sdk.repository.auth.AuthRepo

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class UserNameViewModelFactory : Function2<Scope, ParametersHolder, ViewModel> {
    override operator fun invoke(scope: Scope, params: ParametersHolder): ViewModel {
        // The Context is looked up like any other binding, so a Context binding must be reachable
        // from this scope or Koin throws here.
        return UserNameViewModel(
            scope.get(SLRCoroutineDispatcherProvider::class, null, null),
            scope.get(AnalyticsRepo::class, null, null),
            scope.get(Session::class, null, null),
            scope.get(AuthRepo::class, null, null),
            scope.get(Context::class, null, null),
        )
    }
}
