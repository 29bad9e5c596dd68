/*
 * Keeps the participant list of one chat in state. init records the topic and starts collecting
 * that chat from the repository. Each emitted chat has the session user removed from its
 * participants, and the result is written into state, which the participants flow exposes. Call
 * init before expecting data.
 */
package io.melsator.sdk.messaging.chat.participants

import androidx.lifecycle.viewModelScope
import io.melsator.common.dispatcher.SLRCoroutineDispatcherProvider
import io.melsator.common.mvi.SLRViewModel
import io.melsator.common.session.Session
import io.melsator.sdk.messaging.participantsWithoutUser
import io.melsator.sdk.model.tinodecontact.TinodeContact
import io.melsator.sdk.repository.messaging.MessagingRepo
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch

/**
 * Manage list of chat participants for single chat.
 */
internal class ChatParticipantsViewModel(
    private val messagingRepo: MessagingRepo,
    private val session: Session,
    dispatcherProvider: SLRCoroutineDispatcherProvider

) : SLRViewModel<ChatParticipantsState>(ChatParticipantsState(), dispatcherProvider) {

    /**
     * Stays null until init runs, and subToChat does nothing while it is null.
     */
    private var topicId: String? = null

    /**
     * filterNotNull hides the initial null, so collectors get nothing until the first chat
     * arrives. An empty list is still delivered.
     */
    val participants: Flow<List<TinodeContact>> =
            stateSlice { it.participants }.filterNotNull()

    private fun subToChat() {
        val topicId = topicId ?: return

        viewModelScope.launch {
            val chat = messagingRepo.getChat(topicId)
            chat.collect { chatDomain ->
                // A chat that is not stored (yet) has no participants to show.
                chatDomain ?: return@collect
                // 1. Get participants except me
                val participants = chatDomain.topic.participantsWithoutUser(session.tinodeUserId)

                // 2. Store participants to state
                updateState {
                    it.copy(participants = participants)
                }

            }
        }
    }

    fun init(topicId: String) {
        // The active chat id is set on every call, even a repeated one, because this happens
        // before the duplicate check.
        messagingRepo.setActiveChatId(topicId)
        // A repeated call with the same id returns here, so a second collector is not launched.
        if (this.topicId == topicId) return

        // This must be assigned before subToChat runs, because subToChat reads this field.
        this.topicId = topicId
        subToChat()
    }
}
