/*
 * Runs gRPC calls as coroutines. Both entry points build the same cold flow, and the unary one
 * takes it with single(), which throws unless exactly one response arrives. Each collection starts
 * a new call: a sender coroutine writes the request and half-closes, while the collector pulls
 * responses one at a time through a one-slot channel fed by the call's listener.
 */
package io.melsator.common.data.grpc

import io.grpc.CallOptions
import io.grpc.Channel
import io.grpc.ClientCall
import io.grpc.Metadata
import io.grpc.MethodDescriptor
import io.grpc.Status
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.single
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Sends one request and suspends until the single response arrives. A call that closes with a
 * non-OK status throws that status as a StatusException carrying the trailers.
 */
suspend fun <RequestT, ResponseT> Channel.unaryRpc(
    method: MethodDescriptor<RequestT, ResponseT>,
    request: RequestT,
    callOptions: CallOptions = CallOptions.DEFAULT,
    headers: Metadata = Metadata(),
): ResponseT = rpcImpl(method, callOptions, headers, Request.Unary(request)).single()

/**
 * Same call as [Channel.unaryRpc], for callers that pass the channel as the first argument.
 */
suspend fun <ResponseT, RequestT> unaryRpc(
    managedChannel: Channel,
    getMethod: MethodDescriptor<RequestT, ResponseT>,
    request: RequestT,
): ResponseT = managedChannel.unaryRpc(getMethod, request)

/**
 * Sends one request and emits every response of the stream. Nothing is sent until the flow is
 * collected, and cancelling the collection cancels the call.
 */
fun <RequestT, ResponseT> Channel.serverStreamingRpc(
    method: MethodDescriptor<RequestT, ResponseT>,
    request: RequestT,
    callOptions: CallOptions = CallOptions.DEFAULT,
    headers: Metadata = Metadata(),
): Flow<ResponseT> = rpcImpl(method, callOptions, headers, Request.Unary(request))

private fun <RequestT, ResponseT> Channel.rpcImpl(
    method: MethodDescriptor<RequestT, ResponseT>,
    callOptions: CallOptions,
    headers: Metadata,
    request: Request<RequestT>,
): Flow<ResponseT> = flow {
    coroutineScope {
        val clientCall: ClientCall<RequestT, ResponseT> = newCall(method, callOptions)
        // One response is requested at a time, so one slot is enough.
        val responses = kotlinx.coroutines.channels.Channel<ResponseT>(1)
        val readiness = Readiness { clientCall.isReady }

        clientCall.start(object : ClientCall.Listener<ResponseT>() {
            override fun onMessage(message: ResponseT) {
                // The loop asks for the next message only after taking the last, so a full slot
                // means a message arrived unrequested.
                if (responses.trySend(message).isFailure) {
                    throw Status.INTERNAL.withDescription("More responses than requested").asRuntimeException()
                }
            }

            override fun onClose(status: Status, trailers: Metadata) {
                // A non-OK status closes the channel with an exception, which the receive loop
                // rethrows.
                responses.close(if (status.isOk) null else status.asException(trailers))
            }

            override fun onReady() {
                readiness.onReady()
            }
        }, headers)

        // Sending runs beside the receive loop, so reading is not held up by the send.
        val sender = launch {
            try {
                request.sendTo(clientCall, readiness)
                clientCall.halfClose()
            } catch (e: Exception) {
                // Cancelling the call closes it with an error status, which also ends the receive
                // loop.
                clientCall.cancel("Sending the request failed", e)
                throw e
            }
        }

        try {
            // One message is requested up front and one more after each emit, so at most one waits
            // unread.
            clientCall.request(1)
            for (response in responses) {
                emit(response)
                clientCall.request(1)
            }
        } catch (e: Exception) {
            // The collector stopped or the call failed: stop sending and cancel the call.
            withContext(NonCancellable) {
                // NonCancellable lets this cleanup run even when the exception is the collector's
                // own cancellation.
                sender.cancel()
                clientCall.cancel("Collection of responses ended early", e)
            }
            throw e
        }
        // After the last response, the flow completes only once the sender has finished as well.
        sender.join()
    }
}
