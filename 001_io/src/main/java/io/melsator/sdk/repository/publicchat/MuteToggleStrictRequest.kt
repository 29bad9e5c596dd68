/*
 * Waits until the client's current user mutes the target, then resumes the continuation
 * successfully.
 */
package io.melsator.sdk.repository.publicchat

import io.getstream.chat.android.client.ChatClient
import io.getstream.chat.android.models.User
import kotlin.Result
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlinx.coroutines.flow.first

internal class MuteToggleStrictRequest(
    private val client: ChatClient,
    private val continuation: Continuation<Result<Boolean>>,
    private val user: User,
) {
    suspend fun execute() {
        // False values are filtered out, so only true is ever resumed; a source that completes
        // first makes first() throw NoSuchElementException.
        MuteToggleFilterFlow(MuteToggleStrictMapFlow(client.clientState.user, user))
            .first()
            .let { continuation.resume(Result.success(it)) }
    }
}
