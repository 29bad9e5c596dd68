package io.melsator.sdk.calls.invite

internal class WatchPartyInviteViewModelUpdateName(private val name: String) :
    (WatchPartyInviteState) -> WatchPartyInviteState {
    /**
     * Marks the name changed, which enables invite, even when share is null, in which case the name is not stored.
     */
    override fun invoke(state: WatchPartyInviteState) =
        state.copy(
            isNameChanged = true,
            share = state.share?.copy(name = name)
        )
}
