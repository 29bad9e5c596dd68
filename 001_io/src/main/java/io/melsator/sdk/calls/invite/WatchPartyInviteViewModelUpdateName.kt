package io.melsator.sdk.calls.invite

internal class WatchPartyInviteViewModelUpdateName(private val name: String) :
    (WatchPartyInviteState) -> WatchPartyInviteState {
    /**
     * Enables invite even when share is null, in which case the name is not stored.
     */
    override fun invoke(state: WatchPartyInviteState) =
        state.copy(
            isInviteEnabled = true,
            share = state.share?.copy(name = name)
        )
}
