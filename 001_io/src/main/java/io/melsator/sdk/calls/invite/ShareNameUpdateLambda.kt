/*
 * Reducer replacing the invite state's share item with one built from the given name, hint and
 * editable flag.
 */
package io.melsator.sdk.calls.invite

internal class ShareNameUpdateLambda(
    private val name: String?,
    private val hint: String?,
    private val isEditable: Boolean
) : (WatchPartyInviteState) -> WatchPartyInviteState {
    override fun invoke(state: WatchPartyInviteState): WatchPartyInviteState =
        state.copy(share = Item.Share(name, hint, isEditable))
}
