/*
 * State reducer that stores new invite data and resets the screen type to UNDEFINED.
 */
package io.melsator.sdk.invite

import io.melsator.sdk.SLRInviteData

private class InitUpdateInviteData(
    private val inviteData: SLRInviteData,
) : (State) -> State {
    override fun invoke(state: State): State =
        state.copy(inviteData = inviteData, type = State.Type.UNDEFINED)
}
