/*
 * Creates TwitterUseCase for Koin from two scope-resolved dependencies, ignoring the passed
 * parameters.
 */
package io.melsator.sdk.koin

import io.melsator.sdk.usecases.TwitterUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class TwitterUseCaseFactory : (Scope, ParametersHolder) -> TwitterUseCase {
    override fun invoke(scope: Scope, parameters: ParametersHolder): TwitterUseCase {
        // Argument types follow the constructor's parameters.
        return TwitterUseCase(scope.get(), scope.get())
    }
}
