/*
 * Flow wrapper that turns a current-user flow into Booleans telling, for each emission, whether
 * that user mutes the target.
 */
package io.melsator.sdk.repository.publicchat

import io.getstream.chat.android.models.User
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class MuteToggleStrictMapFlow(
    private val flow: Flow<User?>,
    private val user: User,
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        flow.collect(MuteToggleStrictMapCollector(collector, user))
    }
}
