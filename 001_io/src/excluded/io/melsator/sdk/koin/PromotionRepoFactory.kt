/*
 * Creates a PromotionRepoImpl for Koin by resolving its six constructor arguments from the scope;
 * an unregistered type makes get() throw.
 */
package io.melsator.sdk.koin

import io.melsator.sdk.repository.promotion.PromotionRepoImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class PromotionRepoFactory : Function2<Scope, ParametersHolder, Any> {
    override fun invoke(p1: Scope, p2: ParametersHolder): Any {
        return PromotionRepoImpl(p1.get(), p1.get(), p1.get(), p1.get(), p1.get(), p1.get())
    }

}
