/*
 * Creates a TinodeContactRepoImpl for Koin by resolving its four constructor arguments from the
 * scope, each by the type its parameter declares.
 */
package io.melsator.sdk.koin

import io.melsator.sdk.repository.tinodecontacts.TinodeContactRepoImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class TinodeContactRepoFactory : Function2<Scope, ParametersHolder, Any> {
    override fun invoke(p1: Scope, p2: ParametersHolder): Any {
        return TinodeContactRepoImpl(p1.get(), p1.get(), p1.get(), p1.get())
    }

}
