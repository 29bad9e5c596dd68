/*
 * Creates an OddsRepoImpl with two dependencies resolved from the Koin scope by constructor
 * parameter type.
 */
package io.melsator.sdk.koin

import io.melsator.sdk.repository.odds.OddsRepoImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class OddsRepoFactory : Function2<Scope, ParametersHolder, Any> {
    override fun invoke(p1: Scope, p2: ParametersHolder): Any {
        return OddsRepoImpl(p1.get(), p1.get())
    }
}
