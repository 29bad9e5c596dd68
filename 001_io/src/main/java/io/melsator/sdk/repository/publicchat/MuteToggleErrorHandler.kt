/*
 * Turns a chat SDK Error into Result.failure and resumes the waiting coroutine with it. Both
 * handlers can be called as (Error) -> Unit and differ only in their fallback message.
 */
package io.melsator.sdk.repository.publicchat

import io.getstream.chat.android.models.User
import io.getstream.result.Error
import io.getstream.result.extractCause
import kotlin.Result
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

internal class UnmuteToggleErrorHandler(
    private val continuation: Continuation<Result<Boolean>>,
    private val user: User,
) : (Error) -> Unit {
    /**
     * The error's extracted cause is preferred; only when it is null is a RuntimeException naming
     * the target user's id used instead.
     */
    override fun invoke(error: Error) {
        (error.extractCause()
            ?: RuntimeException("Error unmute ${user.id}")).let {
                continuation.resume(Result.failure(it))
            }
    }
}

internal class MuteToggleErrorHandler(
    private val continuation: Continuation<Result<Boolean>>,
    private val user: User,
) : (Error) -> Unit {

    override fun invoke(error: Error) {
        continuation.resume(
            Result.failure<Boolean>(
                error.extractCause() ?: RuntimeException("Error mute ${user.id}")
            )
        )
    }
}
