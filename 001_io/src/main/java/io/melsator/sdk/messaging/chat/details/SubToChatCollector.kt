/*
 * Turns each chat emission into details state. It keeps only the other participants who have
 * joined, asks the view model to recheck the watch party button, picks a display name and writes
 * all fields in one updateState.
 */
package io.melsator.sdk.messaging.chat.details

import io.melsator.common.utils.SLRLog
import io.melsator.sdk.messaging.ChatHelper
import io.melsator.sdk.messaging.participantsWithoutUser
import io.melsator.sdk.model.messaging.ChatDomain
import kotlinx.coroutines.flow.FlowCollector

internal class SubToChatCollector(
    private val viewModel: ChatDetailsViewModel
) : FlowCollector<ChatDomain> {
    override suspend fun emit(domain: ChatDomain) {
        SLRLog.d("ChatDetailsViewModel", "Details $domain")
        val topic = domain.topic
        val participants = topic.participantsWithoutUser(viewModel.session.tinodeUserId).filter {
            it.access?.isJoined() ?: false
        }
        SLRLog.d("ChatDetailsViewModel", "Details $participants")
        val isGroup = participants.size > 1
        viewModel.compareWithActiveWatchParty(topic)
        // A non-empty topic name wins. Otherwise a single participant's chatName is used, and
        // several participants are joined, e.g. Ann and Bob give "Ann, Bob".
        val chatName = when {
            topic.name.isNotEmpty() -> topic.name
            participants.size <= 1 -> participants.firstOrNull()?.chatName ?: topic.name
            else -> participants.joinToString(", ") { it.chatName ?: "" }
        }
        viewModel.updateState {
            copy(
                name = chatName,
                topic = topic,
                isMuted = domain.isMuted,
                leftChat = topic.access.takeIf { isGroup }?.let { !it.isJoined() },
                chatHeader = ChatHelper.getChatHeader(topic, participants),
                participantsWithoutUser = participants
            )
        }
    }
}
