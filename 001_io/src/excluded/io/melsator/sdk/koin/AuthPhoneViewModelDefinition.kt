/*
 * Builds an AuthPhoneViewModel for Koin from an auth repository, a country repository and a
 * dispatcher provider taken from the scope; the parameters holder is ignored.
 */
package io.melsator.sdk.koin

import androidx.lifecycle.ViewModel
import io.melsator.auth.repository.auth.DemoAuthRepo
import io.melsator.auth.repository.country.CountryRepo
import io.melsator.auth.ui.content.AuthPhoneViewModel
import io.melsator.common.dispatcher.SLRCoroutineDispatcherProvider
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class AuthPhoneViewModelDefinition :
    Function2<Scope, ParametersHolder, ViewModel> {
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): ViewModel {
        // The auth repository is resolved by the concrete DemoAuthRepo type, so the scope must
        // hold a definition for that exact class.
        return AuthPhoneViewModel(
            authRepo = scope.get(clazz = DemoAuthRepo::class),
            countryRepo = scope.get(clazz = CountryRepo::class),
            dispatcherProvider = scope.get(clazz = SLRCoroutineDispatcherProvider::class)
        )
    }
}
