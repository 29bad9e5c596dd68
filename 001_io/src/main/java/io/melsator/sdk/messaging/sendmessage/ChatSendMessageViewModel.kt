/*
 * Holds the state for a screen that lists contacts and opens a chat with one of them. Search calls
 * return nothing directly; results arrive later on the use case's contacts flow, which init
 * collects into State. The query stored by searchContacts is what refresh repeats. openChat sets
 * isLoading around the topic creation and navigates only when creation succeeds.
 */
package io.melsator.sdk.messaging.sendmessage

import androidx.lifecycle.viewModelScope
import io.melsator.common.dispatcher.SLRCoroutineDispatcherProvider
import io.melsator.common.mvi.SLRViewModel
import io.melsator.common.session.Session
import io.melsator.sdk.model.messaging.TopicType
import io.melsator.sdk.model.tinodecontact.TinodeContact
import io.melsator.sdk.repository.analytics.AnalyticsRepo
import io.melsator.sdk.usecases.InviteContactsUseCase
import io.melsator.sdk.usecases.TopicInviteUseCase
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.launch

/**
 * Delegates the AnalyticsRepo interface to analyticsRepo, so callers can invoke analytics methods
 * on the ViewModel itself.
 */
internal class ChatSendMessageViewModel(
    private val session: Session,
    private val invitesContactUC: InviteContactsUseCase,
    private val analyticsRepo: AnalyticsRepo,
    private val dispatcherProvider: SLRCoroutineDispatcherProvider,
    private val chatInviteUseCase: TopicInviteUseCase,
) : SLRViewModel<State>(initialState = State(), dispatcherProvider = dispatcherProvider),
    AnalyticsRepo by analyticsRepo {
    val isLoading: Flow<Boolean> = stateSlice { it.isLoading }
    val tinodeContacts: Flow<List<TinodeContact>> = stateSlice {
        it.tinodeContacts
    }
    /**
     * Set to true on the first emission of tinodeContactsFlow and never reset here.
     */
    val contactsLoaded: Flow<Boolean> = stateSlice { it.contactsLoaded }

    init {
        // reload contacts whenever the client settings change
        viewModelScope.launch {
            session.clientSettingsChangeListener.distinctUntilChanged().collect { _ ->
                searchTinodeContacts("")
            }
        }

        // Runs an initial empty-query search without waiting for a settings change.
        viewModelScope.launch {
            searchTinodeContacts("")
        }

        viewModelScope.launch {
            // The only place contact results enter State, whichever call triggered the search.
            invitesContactUC.tinodeContactsFlow.collect { contacts ->
                updateState {
                    copy(tinodeContacts = contacts, contactsLoaded = true)
                }
            }
        }
    }

    private fun searchTinodeContacts(query: String) {
        invitesContactUC.searchTinodeContacts(query)
    }

    fun searchContacts(query: String) {
        // The query is saved before searching so that a later refresh repeats it.
        updateState { copy(searchQuery = query) }
        searchTinodeContacts(query)
    }

    fun refresh() {
        invitesContactUC.searchTinodeContacts(currentState.searchQuery)
    }

    fun openChat(userId: String) {
        viewModelScope.launch {
            updateState { copy(isLoading = true) }
            // Creates a CHAT topic whose member set holds only userId; no failure handler is
            // passed.
            chatInviteUseCase.create(setOf(userId), TopicType.CHAT).consume(success = { topic ->
                NavigateToChatSender(this@ChatSendMessageViewModel)(topic)
            })
            // isLoading is cleared after consume returns, whether the chat was created or not.
            updateState { copy(isLoading = false) }
        }
    }
}
