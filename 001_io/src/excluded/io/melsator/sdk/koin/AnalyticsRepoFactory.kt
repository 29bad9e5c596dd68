/*
 * Builds an AnalyticsRepoImpl for Koin by resolving each of its seven constructor arguments from
 * the given scope, with each get() typed by the matching parameter.
 */
package io.melsator.sdk.koin

import io.melsator.sdk.repository.analytics.AnalyticsRepoImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class AnalyticsRepoFactory : Function2<Scope, ParametersHolder, Any> {
    override fun invoke(p1: Scope, p2: ParametersHolder): Any {
        return AnalyticsRepoImpl(
            p1.get(),
            p1.get(),
            p1.get(),
            p1.get(),
            p1.get(),
            p1.get(),
            p1.get(),
        )
    }
}
