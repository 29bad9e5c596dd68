/*
 * Creates WatchPartyUseCase for Koin from two scope-resolved dependencies, ignoring the passed
 * parameters.
 */
package io.melsator.sdk.koin

import io.melsator.sdk.usecases.WatchPartyUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class WatchPartyUseCaseFactory : (Scope, ParametersHolder) -> WatchPartyUseCase {
    override fun invoke(scope: Scope, parameters: ParametersHolder): WatchPartyUseCase {
        // Each get() resolves the type its constructor parameter declares.
        return WatchPartyUseCase(scope.get(), scope.get())
    }
}
