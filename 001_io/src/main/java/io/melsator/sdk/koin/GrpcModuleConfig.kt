/*
 * Registers gRPC wiring into a Koin module: a factory-built interceptor plus one shared
 * GrpcService and one shared ChatGrpcService. GrpcService reads its host and port from the current
 * environment the first time it is requested.
 */
package io.melsator.sdk.koin

import io.melsator.common.data.environment.EnvironmentManager
import io.melsator.common.data.grpc.ChatGrpcService
import io.melsator.common.data.grpc.GrpcInterceptor
import io.melsator.common.data.grpc.GrpcService
import org.koin.core.module.Module

internal object GrpcModuleConfig: (Module) -> Unit {
    override fun invoke(module: Module) {
        module.run {
            // factory yields a fresh interceptor on each request and delegates to
            // GrpcInterceptorDefinition with the scope and parameters.
            factory<GrpcInterceptor> {
                GrpcInterceptorDefinition.invoke(this, it)
            }

            // single caches the first instance, so later changes to the environment do not alter
            // the cached service's host or port.
            single {
                val environmentManager = get<EnvironmentManager>()
                val host = environmentManager.environment.baseGRPCUrl
                val port = environmentManager.environment.baseGRPCPort

                GrpcService(
                    get(),
                    host,
                    port,
                    get(),
                    get()
                )
            }

            single {
                ChatGrpcService(
                    get(),
                    get(),
                    get(),
                    get()
                )
            }
        }
    }
}
