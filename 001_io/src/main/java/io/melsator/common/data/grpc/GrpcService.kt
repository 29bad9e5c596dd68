/*
 * Gives each service instance one gRPC channel, built on first access from host, port, context and
 * interceptor, running on the IO dispatcher.
 */
package io.melsator.common.data.grpc

import android.content.Context
import io.grpc.ManagedChannel
import io.melsator.common.dispatcher.SLRCoroutineDispatcherProvider
import kotlinx.coroutines.asExecutor

open class GrpcService internal constructor(
    private val interceptor: GrpcInterceptor,
    private val host: String,
    private val port: Int,
    private val context: Context,
    private val dispatcherProvider: SLRCoroutineDispatcherProvider,
) {
    /**
     * Kotlin's default lazy is synchronized, so concurrent first reads build a single channel.
     */
    val managedChannel: ManagedChannel by lazy {
        buildManagedChannel(context, host, port, dispatcherProvider.io.asExecutor(), interceptor)
    }
}
