/*
 * Keeps a managed chat screen's participant list and connectivity flag in view-model state.
 * Connectivity and group-session events are collected from construction for the view model's whole
 * life. Participant collection starts only once init is called with a topic id. The participant
 * list is the watch party's members, narrowed to the current user plus those on the call, and
 * release of the current topic's session sends a close event.
 */
package io.melsator.sdk.messaging.chat.participants

import androidx.lifecycle.viewModelScope
import io.melsator.common.dispatcher.SLRCoroutineDispatcherProvider
import io.melsator.common.mvi.SLRViewModel
import io.melsator.common.session.ManagedGroupSessionEvent
import io.melsator.common.session.ManagedGroupSessionProvider
import io.melsator.common.session.Session
import io.melsator.sdk.messaging.chat.CloseManagedChat
import io.melsator.sdk.model.tinodecontact.TinodeContact
import io.melsator.sdk.usecases.NetworkConnectionUseCase
import io.melsator.sdk.usecases.WatchPartyUseCase
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch

internal class ManagedChatParticipantsViewModel(
    private val watchPartyUseCase: WatchPartyUseCase,
    private val networkConnectionUseCase: NetworkConnectionUseCase,
    private val managedGroupSessionProvider: ManagedGroupSessionProvider,
    internal val session: Session,
    private val dispatcherProvider: SLRCoroutineDispatcherProvider,
) : SLRViewModel<ManagedChatParticipantsState>(
    initialState = ManagedChatParticipantsState(),
    dispatcherProvider = dispatcherProvider,
) {

    /**
     * Null values are skipped, so collectors get nothing until a participant list has been written
     * into the state.
     */
    val participants: Flow<List<TinodeContact>> = stateSlice { it.participants }
        .filterNotNull()

    val networkConnection: Flow<Boolean> = stateSlice { it.networkConnection }

    /**
     * Null until init runs, so the release handler ignores every release event that comes before a
     * topic is set.
     */
    private var topicId: String? = null

    /**
     * Kept so that switching to another topic can cancel the previous collection.
     */
    private var participantsJob: Job? = null

    init {
        viewModelScope.launch {
            networkConnectionUseCase.state
                .collect {
                    updateState { state ->
                        state.copy(networkConnection = it)
                    }
                }
        }

        // Close the chat once the managed group session of its topic is released.
        viewModelScope.launch {
            managedGroupSessionProvider.events
                .collect { event ->
                    if (event is ManagedGroupSessionEvent.Released && topicId == event.id) {
                        // trySend returns at once and never suspends the event collector.
                        _viewEvents.trySend(CloseManagedChat(event.id))
                    }
                }
        }
    }

    /**
     * Calling again with the same id does nothing, so repeated calls do not restart the
     * collection.
     */
    fun init(topicId: String) {
        if (this.topicId != topicId) {
            this.topicId = topicId
            // A new topic cancels the collection for the earlier topic and starts another one,
            // so only the current topic writes participants into the state.
            subToParticipants()
        }
    }

    private fun subToParticipants() {
        // Copied into a local so the launched coroutine keeps this topic even if the field changes
        // later.
        val topicId = topicId
        participantsJob?.cancel()
        if (topicId != null) {
            participantsJob = viewModelScope.launch(dispatcherProvider.default) {
                // combine emits only after both flows have emitted at least once, then again on
                // every update of either. For example, with members A, B and C, A as the current
                // user and C on the call, the result is A and C. A null topic or a null on-call
                // list counts as empty.
                combine(
                    flow = watchPartyUseCase.observeWatchPartyParticipants(topicId),
                    flow2 = managedGroupSessionProvider.getManagedGroupOnCallParticipants(topicId),
                    transform = { topic, onCallParticipants ->
                        topic?.participants.orEmpty().filter { contact ->
                            contact.chatUserId == session.tinodeUserId ||
                                contact.chatUserId in onCallParticipants.orEmpty()
                        }
                    }
                ).collect { participants ->
                    updateState { it.copy(participants = participants) }
                }
            }
        }
    }
}
