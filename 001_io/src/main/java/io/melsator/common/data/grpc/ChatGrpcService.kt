/*
 * Builds a gRPC channel to the host named in the session's organization settings, handing it the
 * IO dispatcher as an executor and the shared interceptor.
 */
package io.melsator.common.data.grpc

import android.content.Context
import io.grpc.ManagedChannel
import io.melsator.common.dispatcher.SLRCoroutineDispatcherProvider
import io.melsator.common.session.Session
import kotlinx.coroutines.asExecutor

internal class ChatGrpcService(private val interceptor: GrpcInterceptor,
                               private val session: Session,
                               private val context: Context,
                               private val dispatcherProvider: SLRCoroutineDispatcherProvider) {

    fun createNewChannel(): ManagedChannel {
        // Throws RuntimeException if the settings or the host are missing, so the session must
        // hold them before this is called.
        val organizationSettings = session.organizationSettings
            ?: throw RuntimeException("Organization Settings null")
        val hostes = organizationSettings.tinodeHost
            ?: throw RuntimeException("Tinode host null")

        // The host may carry an explicit port as "host:port"; otherwise 443 is used.
        var host = hostes
        var port = 443
        if (hostes.contains(":")) {
            val splitedHost = hostes.split(":")
            host = splitedHost[0]
            // For "chat.example:8443" this gives host "chat.example" and port 8443, and a
            // non-numeric port throws NumberFormatException.
            port = splitedHost[1].toInt()
        }
        return buildManagedChannel(
            context,
            host, port,
            dispatcherProvider.io.asExecutor(), interceptor
        )
    }
}
