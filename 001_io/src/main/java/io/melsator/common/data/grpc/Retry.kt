/*
 * Retries a Result-returning suspend block a bounded number of times.
 */
package io.melsator.common.data.grpc

/**
 * Runs [block] until it returns a success, at most [times] times, and returns the last result.
 * The block reports failures as a failed Result; what it throws is not caught here.
 */
suspend fun <T> retry(times: Int = 3, block: suspend () -> Result<T>): Result<T> {
    var result = block()
    // Counts the call just made; with times of 1 or less the block runs exactly once.
    var attempt = 1
    while (result.isFailure && attempt < times) {
        result = block()
        attempt++
    }
    return result
}
