/*
 * Reducer that clears the loading flag; other fields are copied unchanged.
 */
package io.melsator.sdk.messaging.invite

internal object EndSubmit : (ChatInviteState) -> ChatInviteState {

  override fun invoke(state: ChatInviteState): ChatInviteState {
    return state.copy( isLoading = false)
  }
}
