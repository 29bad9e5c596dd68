/*
 * Does the opposite of OpenChatStartLoading by returning a State copy with isLoading cleared.
 */
package io.melsator.sdk.messaging.sendmessage

internal object OpenChatStopLoading {
    operator fun invoke(state: State): State = state.copy(isLoading = false)
}
