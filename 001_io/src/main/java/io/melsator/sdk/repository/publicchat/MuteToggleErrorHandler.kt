package io.melsator.sdk.repository.publicchat

import io.getstream.chat.android.models.User
import io.getstream.result.Error
import io.getstream.result.extractCause
import kotlin.Result
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

internal class MuteToggleErrorHandler(
    private val continuation: Continuation<Result<Boolean>>,
    private val user: User,
) : (Error) -> Unit {
    /**
     * Uses the error's cause when present, else a generic exception naming the user. A
     * continuation may be resumed only once.
     */
    override fun invoke(error: Error) {
        (error.extractCause()
            ?: RuntimeException("Error unmute ${user.id}")).let {
                continuation.resume(Result.failure(it))
            }
    }
}
