/*
 * Creates TwitterRepoImpl from four dependencies resolved in the given scope: a gRPC service, an
 * in-app notifications service, an event session provider and a dispatcher. The call parameters
 * are unused.
 */
package io.melsator.sdk.koin

import io.melsator.sdk.repository.twitter.TwitterRepoImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class TwitterRepoDefinition: (Scope, ParametersHolder) -> TwitterRepoImpl {
    override operator fun invoke(scope: Scope, parameters: ParametersHolder): TwitterRepoImpl {
        // Named arguments keep each get() tied to the parameter type it must resolve.
        return with(scope) {
            TwitterRepoImpl(
                grpcService = get(),
                inAppNotificationsService = get(),
                eventSessionProvider = get(),
                dispatcher = get()
            )
        }
    }
}
