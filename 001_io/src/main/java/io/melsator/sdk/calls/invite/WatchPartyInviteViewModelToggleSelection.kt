/*
 * Flips one contact's membership in the selected ids and returns a copied state, editing a mutable
 * copy so the input state's set is not changed.
 */
package io.melsator.sdk.calls.invite

internal class WatchPartyInviteViewModelToggleSelection(private val contactId: String) :
    (WatchPartyInviteState) -> WatchPartyInviteState {
    override fun invoke(state: WatchPartyInviteState): WatchPartyInviteState {
        val selectedIds = state.selectedIds.toMutableSet()
        // The id is found only when already selected, so toggling twice restores the set: {a} with
        // a gives {}, then {a}.
        val id = selectedIds.find { it == this.contactId }
        if (id != null) {
            selectedIds -= id
        } else {
            selectedIds += this.contactId
        }
        return state.copy(selectedIds = selectedIds)
    }
}
