/*
 * Maps each emitted current user to true when its mutes no longer include the target user; a null
 * user maps to false.
 */
package io.melsator.sdk.repository.publicchat

import io.getstream.chat.android.models.User
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class MuteToggleMapFlow(
    private val flow: Flow<User?>,
    private val user: User,
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        flow.collect(MuteToggleMapCollector(collector, user))
    }
}
