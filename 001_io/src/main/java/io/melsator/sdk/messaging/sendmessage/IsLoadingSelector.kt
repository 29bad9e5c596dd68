/*
 * Returns the isLoading flag of a given State, and can only be called from coroutines.
 */
package io.melsator.sdk.messaging.sendmessage

internal object IsLoadingSelector {
    suspend operator fun invoke(state: State): Boolean = state.isLoading
}
