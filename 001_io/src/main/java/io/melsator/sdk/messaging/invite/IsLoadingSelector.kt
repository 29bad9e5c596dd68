/*
 * Suspend selector that returns the state's loading flag as is.
 */
package io.melsator.sdk.messaging.invite

internal class IsLoadingSelector : suspend (ChatInviteState) -> Boolean {

  override suspend fun invoke(state: ChatInviteState): Boolean {
    return state.isLoading
  }
}
