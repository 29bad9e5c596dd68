/*
 * Reads the gRPC status and server trailers out of any failure, whatever wraps the call's
 * exception.
 */
package io.melsator.common.data.grpc

import io.grpc.Metadata
import io.grpc.Status
import io.grpc.StatusException
import io.grpc.StatusRuntimeException

/**
 * The gRPC status of a failed call, looked up along the cause chain; null when the error did not
 * come from a call.
 */
val Throwable.status: Status?
    get() = generateSequence(this) { it.cause }.firstNotNullOfOrNull {
        // The first exception in the chain that carries a status wins; outer wrappers are skipped.
        when (it) {
            is StatusException -> it.status
            is StatusRuntimeException -> it.status
            else -> null
        }
    }

/**
 * The trailers the server sent with a failed call, or null when there are none.
 */
val Throwable.trailers: Metadata?
    get() = Status.trailersFromThrowable(this)
