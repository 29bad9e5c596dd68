/*
 * Creates a CountryRepoImpl from two dependencies resolved out of the Koin scope, each typed by
 * its constructor parameter.
 */
package io.melsator.sdk.koin

import io.melsator.auth.repository.country.CountryRepoImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class CountryRepoFactory : Function2<Scope, ParametersHolder, Any> {
    override fun invoke(p1: Scope, p2: ParametersHolder): Any {
        return CountryRepoImpl(
            p1.get(),
            p1.get()
        )
    }
}
