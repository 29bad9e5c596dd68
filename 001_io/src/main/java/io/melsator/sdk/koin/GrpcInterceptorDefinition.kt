/*
 * A Koin definition that builds the gRPC interceptor: it ignores the parameters, and each get()
 * resolves from the scope, so both dependencies must be declared in the same Koin graph or the
 * lookup fails.
 */
package io.melsator.sdk.koin

import io.melsator.common.data.grpc.GrpcInterceptor
import io.melsator.sdk.BuildConfig
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object GrpcInterceptorDefinition : (Scope, ParametersHolder) -> GrpcInterceptor {

    // Both dependencies come from the scope by type; the versions are the SDK's own build values.
    override operator fun invoke(scope: Scope, parameters: ParametersHolder): GrpcInterceptor {
        return scope.run {
            GrpcInterceptor(
                authInterceptor = get(),
                deviceInfoManager = get(),
                sdkVersion = BuildConfig.SL_SDK_VERSION,
                protoFilesVersion = BuildConfig.SL_PROTOFILES_VERSION,
            )
        }
    }
}
