/*
 * Creates a DemoAuthRepoImpl with its single dependency looked up in the Koin scope by parameter
 * type.
 */
package io.melsator.sdk.koin

import io.melsator.auth.repository.auth.DemoAuthRepoImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class DemoAuthRepoFactory : Function2<Scope, ParametersHolder, Any> {
    override fun invoke(p1: Scope, p2: ParametersHolder): Any {
        return DemoAuthRepoImpl(p1.get())
    }
}
