/*
 * Reads the set of selected contact ids out of the invite state.
 */
package io.melsator.sdk.calls.invite

internal class WatchPartyInviteViewModelSelectedIds :
    suspend (WatchPartyInviteState) -> Set<String> {
    override suspend fun invoke(state: WatchPartyInviteState) = state.selectedIds
}
