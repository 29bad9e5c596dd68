/*
 * Adds SDK, auth, version and device headers to every outgoing gRPC call, logs request and
 * response traffic, and forces a logout when the server's trailers carry HTTP status 403.
 * interceptCall wraps the next channel's call in an anonymous RequestInterceptor. Its start fills
 * the headers from AuthInterceptor, the two version strings and DeviceInfoManager. It then logs a
 * copy that has the token and SDK key removed. Last, it starts the real call with a
 * ResponseInterceptor that logs each listener event and passes it on to the caller's listener.
 */
package io.melsator.common.data.grpc

import com.google.common.annotations.VisibleForTesting
import io.grpc.CallOptions
import io.grpc.Channel
import io.grpc.ClientCall
import io.grpc.ClientInterceptor
import io.grpc.ForwardingClientCall
import io.grpc.Metadata
import io.grpc.Metadata.ASCII_STRING_MARSHALLER
import io.grpc.MethodDescriptor
import io.grpc.Status
import io.melsator.common.data.identifier.DeviceInfoManager
import io.melsator.common.utils.SLRLog
import io.melsator.sdk.repository.auth.AuthInterceptor

/**
 * Tag shared by every log line in this file, both upward and downward traffic.
 */
private const val TAG = "GrpcInterceptor"

internal class GrpcInterceptor(
    private val authInterceptor: AuthInterceptor,
    private val deviceInfoManager: DeviceInfoManager,
    private val sdkVersion: String,
    private val protoFilesVersion: String,
) : ClientInterceptor {

    /**
     * Keys shared by header decoration, log scrubbing and the 403 check; each uses the ASCII
     * marshaller, so values travel as ASCII strings.
     */
    companion object {
        @VisibleForTesting
        val HEADER_SDK_KEY: Metadata.Key<String> = Metadata.Key.of("sdk", ASCII_STRING_MARSHALLER)
        val HEADER_TOKEN: Metadata.Key<String> = Metadata.Key.of("authorization", ASCII_STRING_MARSHALLER)
        val HEADER_SDK_VERSION: Metadata.Key<String> = Metadata.Key.of("sl-sdk-version", ASCII_STRING_MARSHALLER)
        val HEADER_PROTOFILES_VERSION: Metadata.Key<String> =
            Metadata.Key.of("sl-protofiles-version", ASCII_STRING_MARSHALLER)
        val HEADER_DEVICE_ID: Metadata.Key<String> = Metadata.Key.of("sl-device-id", ASCII_STRING_MARSHALLER)
        val HEADER_DEVICE_OS: Metadata.Key<String> = Metadata.Key.of("sl-device-os", ASCII_STRING_MARSHALLER)
        val HEADER_DEVICE_NAME: Metadata.Key<String> =
            Metadata.Key.of("sl-device-name", ASCII_STRING_MARSHALLER)
        /**
         * Read only in ResponseInterceptor.onClose, where its value is parsed as an integer.
         */
        val HEADER_HTTP_STATUS_CODE: Metadata.Key<String> =
            Metadata.Key.of("http_status_code", ASCII_STRING_MARSHALLER)
    }

    /**
     * Base for the anonymous call in interceptCall; it casts the delegate to the method's types
     * and keeps fullMethodName for log lines.
     */
    inner open class RequestInterceptor<M, R> protected constructor(
        method: MethodDescriptor<M, R>,
        delegate: ClientCall<*, *>?
    ) : ForwardingClientCall.SimpleForwardingClientCall<M, R>(delegate as ClientCall<M, R>?) {

        var methodName: String = method.fullMethodName
    }

    /**
     * Listener decorator: each callback logs where needed, then forwards to responseListener, so
     * the caller sees the same events in the same order.
     */
    private inner class ResponseInterceptor<R> internal constructor(
        val methodName: String,
        val requestHeaders: Metadata,
        val responseListener: ClientCall.Listener<R>
    ) : ClientCall.Listener<R>() {

        override fun onMessage(message: R) {
            SLRLog.i(TAG, "\u2b07\ufe0f Method: $methodName Message: $message")
            responseListener.onMessage(message)
        }

        override fun onHeaders(headers: Metadata) {
            SLRLog.i(TAG, "\u2b07\ufe0f Method: $methodName Headers: $headers")
            responseListener.onHeaders(headers)
        }

        override fun onClose(status: Status, trailers: Metadata) {
            SLRLog.i(TAG, "\u2b07\ufe0f Method: $methodName; Status: ${status.code} Headers: $trailers")

            // the server reports a forbidden request through this trailer
            if (trailers.containsKey(HEADER_HTTP_STATUS_CODE)) {
                // Example: a trailer value of "403" becomes 403 and triggers logout(); "401" or a
                // missing key does nothing, and the close is still forwarded below.
                trailers.get(HEADER_HTTP_STATUS_CODE)?.toInt()?.let {
                    if (it == 403) {
                        SLRLog.i(TAG, "force logout")
                        authInterceptor.logout()
                    }
                }
            }

            // Forwarded after the 403 check, so the caller's onClose runs once logout has already
            // been requested.
            responseListener.onClose(status, trailers)
        }

        /**
         * Forwarded without a log line.
         */
        override fun onReady() {
            responseListener.onReady()
        }
    }

    override fun <M, R> interceptCall(
        method: MethodDescriptor<M, R>,
        callOptions: CallOptions,
        next: Channel
    ): ClientCall<M, R> {
        // The real call from the next channel in the chain; every method the wrapper does not
        // override goes straight to it.
        val call = next.newCall(method, callOptions)
        return object : RequestInterceptor<M, R>(method, call) {

            override fun sendMessage(message: M) {
                SLRLog.i(TAG, "\u2b06\ufe0f Method: $methodName Message: $message")
                super.sendMessage(message)
            }

            // Headers must be filled before super.start, because starting the call is when gRPC
            // sends the request headers.
            override fun start(responseListener: ClientCall.Listener<R>, headers: Metadata) {

                // sdkKey and token are added only when non-null; the version and device headers
                // below are always added.
                authInterceptor.sdkKey?.let {
                    headers.put(HEADER_SDK_KEY, it)
                }

                authInterceptor.token?.let {
                    headers.put(HEADER_TOKEN, it)
                }

                headers.put(HEADER_SDK_VERSION, sdkVersion)
                headers.put(HEADER_PROTOFILES_VERSION, protoFilesVersion)

                headers.put(HEADER_DEVICE_ID, deviceInfoManager.id)
                headers.put(HEADER_DEVICE_OS, deviceInfoManager.os)
                headers.put(HEADER_DEVICE_NAME, deviceInfoManager.name)

                // credentials are kept out of the log
                val loggedHeaders = Metadata().apply {
                    merge(headers)
                    discardAll(HEADER_TOKEN)
                    discardAll(HEADER_SDK_KEY)
                }
                SLRLog.i(TAG, "\u2b06\ufe0f\ufe0f Method: $methodName Headers: $loggedHeaders")

                // Wrapping the caller's listener here routes every response event for this call
                // through ResponseInterceptor.
                super.start(ResponseInterceptor<R>(methodName, headers, responseListener), headers)
            }
        }
    }
}
