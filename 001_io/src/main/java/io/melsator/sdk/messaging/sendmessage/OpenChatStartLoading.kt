/*
 * Returns a copy of State with isLoading set to true and every other field left unchanged.
 */
package io.melsator.sdk.messaging.sendmessage

internal object OpenChatStartLoading {
    operator fun invoke(state: State): State = state.copy(isLoading = true)
}
