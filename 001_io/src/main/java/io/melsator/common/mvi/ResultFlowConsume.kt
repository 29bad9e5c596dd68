/*
 * Routes a failed Result to an error handler and collects a successful one's flow to completion.
 */
package io.melsator.common.mvi

import io.melsator.common.extensions.logError
import kotlinx.coroutines.flow.Flow

/**
 * For a Result holding a Flow: on success collects the flow, handing each value to onSuccess
 * until the flow completes; a failure goes to onError, which by default only logs it.
 * View models reach SLRViewModel's consume first; this one is picked by its onError/onSuccess
 * names.
 */
internal suspend fun <T> Result<Flow<T>>.consume(
    onError: suspend (Throwable) -> Unit = { it.logError() },
    onSuccess: suspend (T) -> Unit,
) {
    // fold does not catch, so an error the flow throws while it is collected propagates from
    // consume instead of reaching onError.
    fold(
        onSuccess = { flow -> flow.collect { onSuccess(it) } },
        onFailure = { onError(it) },
    )
}
