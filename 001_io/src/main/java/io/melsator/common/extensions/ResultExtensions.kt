package io.melsator.common.extensions

import io.melsator.common.utils.SLRLog
import java.util.concurrent.CancellationException

private const val TAG = "ResultExtensions"

internal const val UNKNOWN_ERROR = "Error message not available"

/**
 * Failures are logged and returned in the Result, never thrown; runCatching also catches
 * cancellation, so callers check isCancellationError.
 */
internal fun <R : Any> call(requestBlock: () -> R): Result<R> {
    val response = runCatching { requestBlock() }

    response.onFailure {
        SLRLog.e(TAG, it.message, it)
    }

    return response
}

internal fun Throwable.toErrorMessage(): String =
    message ?: UNKNOWN_ERROR

internal fun Throwable.isCancellationError() = this is CancellationException
