/*
 * Behaves like LoadTopicGroupState: WATCH_PARTY maps to WATCH_PARTY_IS_OVER, and any other group
 * type, including null, maps to DEFAULT.
 */
package io.melsator.sdk.invite

import io.melsator.sdk.SLRInviteData

internal class LoadTopicGroupStateAlt(private val groupType: SLRInviteData.GroupType?) :
    (State) -> State {
    override fun invoke(state: State): State = state.copy(
        type = if (groupType == SLRInviteData.GroupType.WATCH_PARTY) State.Type.WATCH_PARTY_IS_OVER
        else State.Type.DEFAULT
    )
}
