/*
 * Creates a GamesRepoImpl for Koin by resolving its seven constructor arguments in order from the
 * scope, each by its declared type.
 */
package io.melsator.sdk.koin

import io.melsator.sdk.repository.games.GamesRepoImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class GamesRepoFactory : Function2<Scope, ParametersHolder, Any> {
    override fun invoke(p1: Scope, p2: ParametersHolder): Any {
        return GamesRepoImpl(p1.get(), p1.get(), p1.get(), p1.get(), p1.get(), p1.get(), p1.get(),)
    }

}
