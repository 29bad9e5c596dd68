/*
 * Builds an AuthProfileViewModel for Koin from the scope's DemoAuthRepo, its Android Context and
 * its dispatcher provider, and ignores the parameters holder.
 */
package io.melsator.sdk.koin

import android.content.Context
import androidx.lifecycle.ViewModel
import io.melsator.auth.repository.auth.DemoAuthRepo
import io.melsator.auth.ui.content.AuthProfileViewModel
import io.melsator.common.dispatcher.SLRCoroutineDispatcherProvider
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class AuthProfileViewModelDefinition :
    Function2<Scope, ParametersHolder, ViewModel> {
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): ViewModel {
        // Each get throws if the scope has no matching definition, so a Context must be registered
        // in the graph before this view model is requested.
        return AuthProfileViewModel(
            authRepo = scope.get(clazz = DemoAuthRepo::class),
            context = scope.get(clazz = Context::class),
            dispatcherProvider = scope.get(clazz = SLRCoroutineDispatcherProvider::class)
        )
    }
}
