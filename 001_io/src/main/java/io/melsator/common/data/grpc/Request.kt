/*
 * Sends the request side of a call. Unary sends its single message at once. Flowing streams each
 * flow element and waits on Readiness before each send.
 */
package io.melsator.common.data.grpc

import io.grpc.ClientCall
import kotlinx.coroutines.flow.Flow

sealed class Request<RequestT> {

    abstract suspend fun sendTo(clientCall: ClientCall<RequestT, *>, readiness: Readiness)

    class Unary<RequestT>(private val request: RequestT) : Request<RequestT>() {
        override suspend fun sendTo(clientCall: ClientCall<RequestT, *>, readiness: Readiness) {
            clientCall.sendMessage(request)
        }
    }

    class Flowing<RequestT>(private val requestFlow: Flow<RequestT>) : Request<RequestT>() {
        override suspend fun sendTo(clientCall: ClientCall<RequestT, *>, readiness: Readiness) {
            // Waits before collecting, so the first element is not sent until the call is ready.
            // Waiting after each send keeps later elements back until the call is ready again.
            readiness.suspendUntilReady()
            requestFlow.collect {
                clientCall.sendMessage(it)
                readiness.suspendUntilReady()
            }
        }
    }
}
