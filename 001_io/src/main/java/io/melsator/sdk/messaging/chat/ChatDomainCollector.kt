/*
 * Reacts to each emitted ChatDomain by updating the chat screen state. The plain collector keeps
 * only the joined participants other than the current user and builds a header from them. It
 * passes the old and new participant lists to the view model, applies a ChatObservedStateUpdate
 * and refreshes the button state. It also shares an isGroup ref with its creator, which lets it
 * spot a switch between one-to-one and group chat and log an analytics event when that happens.
 * The managed collector only applies ChatDomainUpdate to its view model's state.
 */
package io.melsator.sdk.messaging.chat

import io.melsator.common.utils.SLRLog
import io.melsator.sdk.messaging.ChatHelper
import io.melsator.sdk.messaging.common.ChatHeader
import io.melsator.sdk.messaging.participantsWithoutUser
import io.melsator.sdk.model.analytics.CommonKind
import io.melsator.sdk.model.analytics.TopicType
import io.melsator.sdk.model.messaging.ChatDomain
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.FlowCollector

@Suppress("SpellCheckingInspection")
internal class ChatDomainCollector(
    private val viewModel: ChatViewModel,
    private val isGroup: Ref.ObjectRef<Boolean?>,

    ) : FlowCollector<ChatDomain> {
    override suspend fun emit(value: ChatDomain) {
        SLRLog.d("ChatViewModel", "observeChat $value")
        val chat = value
        val topic = chat.topic
        val participants = topic.participantsWithoutUser(viewModel.session.tinodeUserId)
            .filter { it.access?.isJoined() == true }
        SLRLog.d("ChatViewModel", "participants $participants")
        val chatHeader: ChatHeader =
            ChatHelper.getChatHeader(chat = topic, participantsWithoutUser = participants)
        SLRLog.d("ChatViewModel", "chatHeader $chatHeader")
        // Read before updateState, so it still holds the previous topic's participants, not
        // filtered by join state.
        val oldParticipants = viewModel.currentState.topic?.participantsWithoutUser(
            viewModel.session.tinodeUserId
        )
        viewModel.proceedParticipants(oldParticipants, participants)
        viewModel.updateState(
            reducer = ChatObservedStateUpdate(chat, viewModel, participants, topic, chatHeader),
        )

        viewModel.updateShowWpButton(topic)
        // participants exclude the current user, so count them in
        val newIsGroup: Boolean = participants.size + 1 > 2
        // If the caller left the ref null, the first emission always differs from it and fires the
        // event. Two joined others give 3 > 2, which counts as a group.
        if (isGroup.element != newIsGroup) {
            isGroup.element = newIsGroup
            viewModel.analyticsRepo.triggerConversationEvent(
                topic.chatId,
                TopicType.CHAT,
                if (isGroup.element == true) CommonKind.GROUP_CONVERSATION_OPENED else CommonKind.CONVERSATION_OPENED,
                participantsCount = if (topic.participants.map { it.chatUserId }
                        .contains(viewModel.session.tinodeUserId)) {
                    topic.participants.size
                } else topic.participants.size + 1,
            )

        }

    }
}

internal class ManagedChatDomainCollector(private val model: ManagedChatViewModel) : FlowCollector<ChatDomain> {
    override suspend fun emit(domain: ChatDomain) {
        SLRLog.d(TAG, "observeChat $domain")
        model.updateState { ChatDomainUpdate(domain, model)(this) }
    }

    companion object {
        private const val TAG = "ManagedChatViewModel"
    }
}
