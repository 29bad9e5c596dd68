/*
 * Reducer that writes the constructor's chat id and preset contacts into a copy of the state.
 */
package io.melsator.sdk.messaging.invite

internal class InitChatState(
  private val chatId: String,
  private val presetContacts: List<String>
) : (ChatInviteState) -> ChatInviteState {

  override fun invoke(state: ChatInviteState): ChatInviteState {
    return state.copy(chatId = chatId, presetContacts = presetContacts)
  }
}
