/*
 * Produces a StatisticsUseCase whose single dependency, the sports events repository, is fetched
 * from the Koin scope handed to invoke.
 */
package io.melsator.sdk.koin

import io.melsator.sdk.repository.sports.events.SportEventsRepo
import io.melsator.sdk.usecases.StatisticsUseCase

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class StatisticsUseCaseFactory : (Scope, ParametersHolder) -> StatisticsUseCase {

    override fun invoke(scope: Scope, parms: ParametersHolder): StatisticsUseCase {
        // Koin resolves by the type argument SportEventsRepo; the local name promoRepo plays no
        // part.
        val promoRepo = scope.get<SportEventsRepo>()
        return StatisticsUseCase(promoRepo)
    }
}
