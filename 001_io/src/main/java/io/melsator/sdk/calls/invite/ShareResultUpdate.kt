/*
 * Stateless reducer marking the invite as shared, which also enables the invite button.
 */
package io.melsator.sdk.calls.invite

internal object ShareResultUpdate : (WatchPartyInviteState) -> WatchPartyInviteState {
    override fun invoke(state: WatchPartyInviteState): WatchPartyInviteState {
        return state.copy(isInviteShared = true)
    }
}
