/*
 * Builds a coroutine scope from a job, a dispatcher and a handler that logs uncaught exceptions
 * under the given tag.
 */
package io.melsator.common.dispatcher

import io.melsator.common.utils.SLRLog
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob

fun provideCoroutineScope(
    dispatcher: CoroutineDispatcher,
    tag: String?,
    job: Job = SupervisorJob()
): CoroutineScope {
    // With the default SupervisorJob, a failing child is logged here without cancelling its
    // siblings.
    val handler = CoroutineExceptionHandler { _, exception ->
        SLRLog.e(tag, "Coroutine handler exception", exception)
    }

    return CoroutineScope(job + dispatcher + handler)
}
