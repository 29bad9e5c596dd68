/*
 * Creates AdvertisingUseCase for Koin as a definition function, resolving all three constructor
 * arguments from the scope and ignoring the passed parameters.
 */
package io.melsator.sdk.koin

import io.melsator.sdk.usecases.AdvertisingUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class AdvertisingUseCaseFactory : (Scope, ParametersHolder) -> AdvertisingUseCase {
    override fun invoke(scope: Scope, parameters: ParametersHolder): AdvertisingUseCase {
        return AdvertisingUseCase(scope.get(), scope.get(), scope.get())
    }
}
