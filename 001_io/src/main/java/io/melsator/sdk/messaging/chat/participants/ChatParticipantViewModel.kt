/*
 * Holds one chat participant's contact and turns user actions into opening a chat, starting a
 * watch party or blocking that user. init stores the user id and loads the contact into state.
 * openChat, createWp and blockUser all read that loaded contact, and do nothing while it is still
 * null. Topics created by openChat and createWp go through postNewTopic, which emits a navigation
 * event chosen by topic type.
 */
package io.melsator.sdk.messaging.chat.participants

import androidx.lifecycle.viewModelScope
import io.melsator.common.dispatcher.SLRCoroutineDispatcherProvider
import io.melsator.common.mvi.SLRViewModel
import io.melsator.sdk.messaging.chat.NavigateToChat
import io.melsator.sdk.messaging.chat.OpenWatchPartyEvent
import io.melsator.sdk.model.messaging.Topic
import io.melsator.sdk.model.messaging.TopicType
import io.melsator.sdk.model.tinodecontact.TinodeContact
import io.melsator.sdk.repository.analytics.AnalyticsRepo
import io.melsator.sdk.repository.messaging.MessagingRepo
import io.melsator.sdk.repository.tinodecontacts.TinodeContactRepo
import io.melsator.sdk.usecases.TopicInviteUseCase
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch

internal class ChatParticipantViewModel(
    private val messagingRepo: MessagingRepo,
    private val tinodeContactRepo: TinodeContactRepo,
    private val analyticsRepo: AnalyticsRepo,
    private val chatInviteUseCase: TopicInviteUseCase,
    private val dispatcherProvider: SLRCoroutineDispatcherProvider
) : SLRViewModel<ChatParticipantState>(
    initialState = ChatParticipantState(),
    dispatcherProvider = dispatcherProvider
), AnalyticsRepo by analyticsRepo {

    /**
     * Set only by init. While it is null, subToContact returns without loading anything.
     */
    private var chatUserId: String? = null

    private fun subToContact() {
        val user = chatUserId ?: return
        viewModelScope.launch {
            // A null contact leaves the state unchanged, so participant stays null and the actions
            // below keep returning early.
            tinodeContactRepo.getTinodeContact(user)?.let { contact ->
                updateState { copy(participant = contact) }
            }
        }
    }

    // Watch parties open in their own screen, other topics in the chat
    internal fun postNewTopic(topic: Topic) {
        if (topic.type == TopicType.WP) {
            _viewEvents.trySend(OpenWatchPartyEvent(topic.chatId))
        } else {
            _viewEvents.trySend(NavigateToChat(topic.chatId))
        }
    }

    /**
     * filterNotNull hides the initial null, so collectors only receive a loaded contact.
     */
    val participant: Flow<TinodeContact> = stateSlice { participant }.filterNotNull()

    val isLoading: Flow<Boolean> = stateSlice { isLoading }

    fun init(chatUserId: String) {
        // Calling init again with the same id skips the reload. A different id starts a new load.
        if (this.chatUserId != chatUserId) {
            this.chatUserId = chatUserId
            subToContact()
        }
    }

    fun openChat() {
        val participant = currentState.participant ?: return
        viewModelScope.launch(dispatcherProvider.io) {
            // Only this participant is invited, as a CHAT topic. The lambda passes the created
            // topic to postNewTopic.
            consume(chatInviteUseCase.create(setOf(participant.chatUserId), TopicType.CHAT)) { topic ->
                postNewTopic(topic)
            }
        }
    }

    fun createWp() {
        val participant = currentState.participant ?: return
        viewModelScope.launch(dispatcherProvider.io) {
            // isLoading is set before the createWp call and cleared after consume returns.
            updateState { copy(isLoading = true) }
            consume(chatInviteUseCase.createWp(setOf(participant.chatUserId))) { topic ->
                postNewTopic(topic)
            }
            updateState { copy(isLoading = false) }
        }
    }

    fun blockUser() {
        viewModelScope.launch {
            // The participant is read when the coroutine runs. If it is still null, nothing is
            // blocked.
            currentState.participant?.let { messagingRepo.blockUser(it) }
        }
    }
}
