/*
 * Reducer that picks the screen type from the invite's group type: WATCH_PARTY gives
 * WATCH_PARTY_IS_OVER, and any other value, including null, gives DEFAULT.
 */
package io.melsator.sdk.invite

import io.melsator.sdk.SLRInviteData

internal class LoadTopicGroupState(private val groupType: SLRInviteData.GroupType?) : (State) -> State {
    override fun invoke(state: State): State = state.copy(
        type = if (groupType == SLRInviteData.GroupType.WATCH_PARTY) State.Type.WATCH_PARTY_IS_OVER
        else State.Type.DEFAULT
    )
}
