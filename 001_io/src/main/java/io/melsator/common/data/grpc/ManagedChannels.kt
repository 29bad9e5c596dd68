package io.melsator.common.data.grpc

import android.content.Context
import io.grpc.ClientInterceptor
import io.grpc.ManagedChannel
import io.grpc.ManagedChannelBuilder
import java.util.concurrent.Executor

/**
 * Opens a TLS channel to host:port on the transport found on the class path; every call runs
 * through [interceptor] and its callbacks on [executor].
 */
@Suppress("UNUSED_PARAMETER")
fun buildManagedChannel(
    context: Context,
    host: String,
    port: Int,
    executor: Executor,
    interceptor: ClientInterceptor,
): ManagedChannel = ManagedChannelBuilder.forAddress(host, port)
    .useTransportSecurity()
    .executor(executor)
    .intercept(interceptor)
    .build()
