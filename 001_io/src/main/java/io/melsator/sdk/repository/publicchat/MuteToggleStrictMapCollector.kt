/*
 * Maps each emitted current user to true only when its mutes include the target user, matched by
 * id; a null user or empty mutes give false.
 */
package io.melsator.sdk.repository.publicchat

import io.getstream.chat.android.models.User
import kotlinx.coroutines.flow.FlowCollector

class MuteToggleStrictMapCollector(
    private val collector: FlowCollector<Boolean>,
    private val user: User,
) : FlowCollector<User?> {
    override suspend fun emit(value: User?) {
        val isMuted = value != null
                && value.mutes.isNotEmpty()
                && value.mutes.any { it.target.id == user.id }
        collector.emit(isMuted)
    }
}
