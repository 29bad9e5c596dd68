/*
 * Asks the chat screen to close when the group session for its own topic is released.
 */
package io.melsator.sdk.messaging.chat

import io.melsator.common.session.ManagedGroupSessionEvent
import kotlinx.coroutines.flow.FlowCollector

internal class GroupSessionCollector(private val model: ManagedChatViewModel) : FlowCollector<ManagedGroupSessionEvent> {
    override suspend fun emit(event: ManagedGroupSessionEvent) {
        // Other events and other topics are ignored.
        if (event is ManagedGroupSessionEvent.Released && model.topicId == event.id)
            model._viewEvents.trySend(CloseManagedChat(event.id))
    }
}
