/*
 * Builds a standalone KoinApplication whose single module comes from innerModule, set up with an
 * Environment made from the gRPC host, the port and the SDK key. The application is returned, not
 * started globally. Lookups through this object go to MelsaTor.koin.
 */
package io.melsator.sdk.koin

import android.content.Context
import io.melsator.common.data.environment.Environment
import io.melsator.sdk.BuildConfig
import io.melsator.sdk.MelsaTor
import org.koin.android.ext.koin.androidContext
import org.koin.android.ext.koin.androidLogger
import org.koin.core.KoinApplication
import org.koin.core.component.KoinComponent
import org.koin.core.logger.Level
import org.koin.dsl.koinApplication

/**
 * Lookups through this component resolve against MelsaTor.koin, not a global Koin context.
 */
internal object KoinInjector : KoinComponent {
    /**
     * Host and port are read only when build runs, so any change must happen before that call.
     */
    var baseGrpcHost = BuildConfig.BASE_GRPC_HOST
    /**
     * The port is parsed from its build-config string when the object is first used.
     */
    var baseGrpcPort = BuildConfig.BASE_GRPC_PORT.toInt()

    fun build(context: Context, sdkKey: String, executeFullDbMigration: Boolean): KoinApplication {
        return koinApplication {
            androidLogger(Level.NONE)
            androidContext(context)
            modules(
                innerModule(
                    environment = Environment(
                        baseGRPCUrl = baseGrpcHost,
                        baseGRPCPort = baseGrpcPort,
                        sdkKey = sdkKey,
                    ),
                    executeFullDbMigration = executeFullDbMigration,
                ),
            )
        }
    }

    override fun getKoin() = MelsaTor.koin
}
