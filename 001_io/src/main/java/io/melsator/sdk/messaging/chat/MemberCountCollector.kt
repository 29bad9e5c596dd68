/*
 * Pushes each member count into chat state and fires a conversation-opened analytics event
 * whenever the chat switches between one-to-one and group.
 */
package io.melsator.sdk.messaging.chat

import io.melsator.sdk.model.analytics.CommonKind
import io.melsator.sdk.model.analytics.TopicType
import kotlinx.coroutines.flow.FlowCollector

internal class MemberCountCollector(
    private val model: ManagedChatViewModel,
    private var isGroup: Boolean?,
    private val topicId: String
) : FlowCollector<Int> {
    override suspend fun emit(count: Int) {
        model.updateState { MemberCountUpdate(count)(this) }

        // more than two members makes it a group conversation
        val isNewGroup = count > 2
        // A null starting isGroup makes the first count always log; for example, counts 2 then 3
        // log two events, and a second 3 logs none.
        if (isGroup != isNewGroup) {
            isGroup = isNewGroup
            model.analyticsRepo.triggerConversationEvent(
                topicId = topicId,
                topicType = TopicType.FANTASY,
                kind = if (isNewGroup) CommonKind.GROUP_CONVERSATION_OPENED else CommonKind.CONVERSATION_OPENED,
                participantsCount = count
            )
        }
    }
}
