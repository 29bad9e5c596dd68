/*
 * Suspend selector that returns the state's current set of selected contacts without copying it.
 */
package io.melsator.sdk.messaging.invite

import io.melsator.sdk.model.tinodecontact.TinodeContact

internal class SelectedContactsSelector : suspend (ChatInviteState) -> Set<TinodeContact> {

  override suspend fun invoke(state: ChatInviteState): Set<TinodeContact> {
    return state.selectedContacts
  }
}
