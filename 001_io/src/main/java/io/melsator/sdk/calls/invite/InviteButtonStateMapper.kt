/*
 * True once any id is selected, the invite was shared, or the name changed.
 */
package io.melsator.sdk.calls.invite

internal class InviteButtonStateMapper() : Mapper<WatchPartyInviteState, Boolean> {
    override suspend fun invoke(state: WatchPartyInviteState): Boolean =
        (state.selectedIds.isNotEmpty() || state.isInviteShared || state.isNameChanged)
}
