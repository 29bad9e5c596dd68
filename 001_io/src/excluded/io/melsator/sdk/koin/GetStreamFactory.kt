/*
 * Creates a GetStreamImpl from two dependencies resolved out of the Koin scope by their
 * constructor parameter types.
 */
package io.melsator.sdk.koin

import io.melsator.sdk.repository.publicchat.GetStreamImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class GetStreamFactory : Function2<Scope, ParametersHolder, Any> {
    override fun invoke(p1: Scope, p2: ParametersHolder): Any {
        return GetStreamImpl(p1.get(), p1.get())
    }

}
