/*
 * Suspend selector that returns the state's contact list unchanged, including null when unset.
 */
package io.melsator.sdk.messaging.invite

import io.melsator.sdk.model.invites.AnyListItem

internal class ContactsSelector : suspend (ChatInviteState) -> List<AnyListItem>? {

  override suspend fun invoke(state: ChatInviteState): List<AnyListItem>? {
    return state.contacts
  }
}
