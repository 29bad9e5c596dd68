/*
 * Builds a ProfileViewModel for Koin from the scope's analytics repository, auth repository and
 * dispatcher provider, and ignores the parameters holder.
 */
package io.melsator.sdk.koin

import androidx.lifecycle.ViewModel
import io.melsator.common.dispatcher.SLRCoroutineDispatcherProvider
import io.melsator.sdk.profile.ProfileViewModel
import io.melsator.sdk.repository.analytics.AnalyticsRepo
import io.melsator.sdk.repository.auth.AuthRepo
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class ProfileViewModelDefinition : Function2<Scope, ParametersHolder, ViewModel> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ViewModel {
        // Resolves io.melsator.sdk.repository.auth.AuthRepo, which is a different type from the
        // DemoAuthRepo used by the auth screen definitions.
        return ProfileViewModel(
            analyticsRepo = scope.get(clazz = AnalyticsRepo::class),
            authRepo = scope.get(clazz = AuthRepo::class),
            dispatcherProvider = scope.get(clazz = SLRCoroutineDispatcherProvider::class)
        )
    }
}
