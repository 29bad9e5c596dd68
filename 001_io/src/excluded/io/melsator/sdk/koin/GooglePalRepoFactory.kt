/*
 * Creates a GooglePalRepoImpl for Koin by resolving its four constructor arguments from the scope,
 * each by parameter type.
 */
package io.melsator.sdk.koin

import io.melsator.sdk.repository.advertising.GooglePalRepoImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class GooglePalRepoFactory : Function2<Scope, ParametersHolder, Any> {
    override fun invoke(p1: Scope, p2: ParametersHolder): Any {
        return GooglePalRepoImpl(p1.get(), p1.get(), p1.get(), p1.get())
    }

}
