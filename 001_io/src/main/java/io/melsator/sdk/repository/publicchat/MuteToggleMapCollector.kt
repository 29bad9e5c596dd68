package io.melsator.sdk.repository.publicchat

import io.getstream.chat.android.models.User
import kotlinx.coroutines.flow.FlowCollector

class MuteToggleMapCollector(
    private val collector: FlowCollector<Boolean>,
    private val user: User,
) : FlowCollector<User?> {
    /**
     * Maps each current-user snapshot to true when the target user is absent from its mutes. A
     * null snapshot maps to false.
     */
    override suspend fun emit(value: User?) {
        // True once the current user no longer has the target user among their mutes
        val isUnmuted = value != null && value.mutes.run {
            if (isEmpty()) true else none { it.target.id == user.id }
        }
        collector.emit(isUnmuted)
    }
}
