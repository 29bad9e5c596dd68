/*
 * Creates InviteUseCase for Koin as a definition function from eight scope-resolved arguments.
 */
package io.melsator.sdk.koin

import io.melsator.sdk.usecases.InviteUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class InviteUseCaseFactory : (Scope, ParametersHolder) -> InviteUseCase {
    override fun invoke(scope: Scope, parameters: ParametersHolder): InviteUseCase {
        // Each get() takes its type from the matching constructor parameter, and an unregistered
        // type makes resolution fail.
        return InviteUseCase(
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
        )
    }
}
