/*
 * Creates an AuthRepoImpl for Koin by pulling all eight constructor dependencies from the scope; a
 * missing definition makes Koin's get() throw.
 */
package io.melsator.sdk.koin

import io.melsator.sdk.repository.auth.AuthRepoImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class AuthRepoFactory : Function2<Scope, ParametersHolder, Any> {
    override fun invoke(p1: Scope, p2: ParametersHolder): Any {
        return AuthRepoImpl(
            p1.get(), p1.get(), p1.get(), p1.get(), p1.get(), p1.get(), p1.get(),p1.get()
        )
    }

}
