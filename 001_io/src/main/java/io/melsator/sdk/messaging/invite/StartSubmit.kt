/*
 * Reducer that sets the loading flag on a copy of the state.
 */
package io.melsator.sdk.messaging.invite

internal object StartSubmit : (ChatInviteState) -> ChatInviteState {

  override fun invoke(state: ChatInviteState): ChatInviteState {
    return state.copy( isLoading = true )
  }
}
