/*
 * Builds an AdvertisingRepoImpl for Koin by resolving its gRPC service and dispatcher provider
 * from the scope that requests it.
 */
package io.melsator.sdk.koin

import io.melsator.sdk.repository.advertising.AdvertisingRepoImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class AdvertisingRepoDefinition : (Scope, ParametersHolder) -> AdvertisingRepoImpl {

    override operator fun invoke(scope: Scope, parameters: ParametersHolder): AdvertisingRepoImpl {

        // The passed parameters are ignored, and each get() infers its type from the constructor
        // argument it fills.
        return scope.run {
            AdvertisingRepoImpl(
                grpcService = get(),
                coroutinesDispatcherProvider = get()
            )
        }
    }
}
