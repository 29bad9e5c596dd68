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

/**
 * Logs a failure and hands the same Result on.
 */
internal fun <T> Result<T>.logFailure(): Result<T> = onFailure { it.logError() }

internal fun <T> Result<T>.logError(): Result<T> = logFailure()

internal fun <T> Result<T>.asResult(): Result<T> = logFailure()

internal fun Throwable.logError() {
    SLRLog.e(TAG, message, this)
}

/**
 * Runs [block] and returns its value or its failure as a Result; a failure is logged.
 */
internal inline fun <T> safeResult(block: () -> T): Result<T> = runCatching(block).logFailure()

/**
 * A failure is replaced by [transform]'s Result only when [condition] holds; otherwise this Result
 * is returned as it is.
 */
internal inline fun <T> Result<T>.recoverIf(condition: () -> Boolean, transform: (Throwable) -> Result<T>): Result<T> {
    val error = exceptionOrNull() ?: return this
    return if (condition()) transform(error) else this
}
