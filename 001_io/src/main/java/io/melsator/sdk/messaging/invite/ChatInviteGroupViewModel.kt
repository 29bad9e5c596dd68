/*
 * Drives a screen for picking contacts to add to an existing chat or to start a new one. The
 * contact lists come from the InviteContactsUseCase flow into state, and the search calls refresh
 * that flow. Selection is keyed by chatUserId. On submit, the selected ids are either invited to
 * the current chatId or used to create a new topic, and then a navigation event is sent. Call
 * init(chatId, presetContacts) before submit, because both paths read those fields from the
 * current state.
 */
package io.melsator.sdk.messaging.invite

import androidx.lifecycle.viewModelScope

import io.melsator.common.dispatcher.SLRCoroutineDispatcherProvider
import io.melsator.common.mvi.NavigateBackEvent
import io.melsator.common.mvi.SLRViewModel
import io.melsator.common.session.Session
import io.melsator.sdk.messaging.chat.NavigateToChat
import io.melsator.sdk.model.invites.AnyListItem
import io.melsator.sdk.model.messaging.Topic
import io.melsator.sdk.model.messaging.TopicType
import io.melsator.sdk.model.tinodecontact.TinodeContact
import io.melsator.sdk.repository.analytics.AnalyticsRepo
import io.melsator.sdk.usecases.InviteContactsUseCase
import io.melsator.sdk.usecases.TopicInviteUseCase

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch

internal class ChatInviteGroupViewModel(
    private val analyticsRepo: AnalyticsRepo,
    private val invitesContactUC: InviteContactsUseCase,
    private val chatInviteUseCase: TopicInviteUseCase,
    private val session: Session,
    dispatcherProvider: SLRCoroutineDispatcherProvider,
) : SLRViewModel<ChatInviteState>(
    initialState = ChatInviteState(),
    dispatcherProvider = dispatcherProvider
), AnalyticsRepo by analyticsRepo {

    val isLoading: Flow<Boolean> = stateSlice { isLoading }
    val contacts: Flow<List<AnyListItem>> = stateSlice { contacts }.filterNotNull()
    val selectedContacts: Flow<Set<TinodeContact>> = stateSlice { selectedContacts }

    init {
        viewModelScope.launch {
            // Each emitted list is filtered against presetContacts as they stand at that moment. A
            // list that arrives before init is therefore not filtered by presets until the next
            // emission.
            invitesContactUC.tinodeContactsFlow.collect { list ->
                updateState {
                    copy(
                        // preset members are already in the chat, so they are not offered again
                        contacts = list.filter { it.chatUserId !in currentState.presetContacts },
                        contactsLoaded = true
                    )
                }
            }
        }
        // Runs an empty-query search at construction, before init has set chatId or the presets.
        searchContacts("")
    }

    /**
     * With an existing chat the screen just goes back; otherwise it opens the newly created topic.
     */
    internal fun postNewTopic(topic: Topic) {
        _viewEvents.trySend(
            if (currentState.chatId == null) NavigateToChat(topic.chatId)
            else NavigateBackEvent
        )
    }

    fun init(chatId: String?, presetContacts: List<String>) = updateState {
        copy(chatId = chatId, presetContacts = presetContacts)
    }

    fun toggleSelection(contact: TinodeContact) = updateState {
        copy(
            selectedContacts = if (selectedContacts.any { it.chatUserId == contact.chatUserId }) {
                selectedContacts.filterNot { it.chatUserId == contact.chatUserId }.toSet()
            } else {
                selectedContacts + contact
            }
        )
    }.also {
        // Sends an analytics interaction event after every toggle, through the delegated
        // AnalyticsRepo.
        triggerInteractionEvent()
    }

    fun searchContacts(query: String) {
        invitesContactUC.searchTinodeContacts(query)
        // Phone contacts are searched only when the session flag allows it.
        if (session.isPhoneContactsUiEnabled) {
            invitesContactUC.searchPhoneContacts(query, viewModelScope)
        }
    }

    fun submit(chatName: String? = null) {
        viewModelScope.launch {
            updateState { copy(isLoading = true) }
            currentState.apply {
                chatId?.let { id ->
                    chatInviteUseCase.invite(
                        chatId = id,
                        userIds = selectedContacts.map { it.chatUserId }.toSet(),
                        topicType = TopicType.CHAT
                    ).consume(
                        success = { postNewTopic(it) }
                    )
                } ?: run {
                    // Presets ["a","b"] plus selected "b","c" give {a,b,c}; the invite branch
                    // sends only the selected ids.
                    chatInviteUseCase.create(
                        userIds = (presetContacts + selectedContacts.map { it.chatUserId }).toSet(),
                        topicType = TopicType.CHAT,
                        topicName = chatName
                    ).consume(
                        success = { postNewTopic(it) }
                    )
                }
            }
            // Cleared only after the invite or create call has returned.
            updateState { copy(isLoading = false) }
        }
    }
}
