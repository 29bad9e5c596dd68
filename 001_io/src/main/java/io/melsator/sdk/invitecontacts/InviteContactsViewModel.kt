/*
 * Drives a screen for inviting contacts. When the session enables the phone-contacts UI, it
 * streams paged phone contacts and the stored invited-contact ids into state and starts an empty
 * search; otherwise it publishes an empty paging update. Network connectivity is observed in every
 * case and stored in state. The UI reads three flows sliced from that state and calls
 * searchContacts, addInvitedContact and share. The two contact methods do nothing while the UI
 * flag is off.
 */
package io.melsator.sdk.invitecontacts

import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import io.melsator.common.dispatcher.SLRCoroutineDispatcherProvider
import io.melsator.common.mvi.SLRShowError
import io.melsator.common.mvi.SLRShowLoading
import io.melsator.common.mvi.SLRViewModel
import io.melsator.common.session.Session
import io.melsator.sdk.SLRInviteData
import io.melsator.sdk.model.contact.InviteContactsFrom
import io.melsator.sdk.model.contact.PhoneContact
import io.melsator.sdk.model.invites.AnyListItem
import io.melsator.sdk.repository.analytics.AnalyticsRepo
import io.melsator.sdk.usecases.InviteContactsUseCase
import io.melsator.sdk.usecases.InviteTemplate
import io.melsator.sdk.usecases.InviteUseCase
import io.melsator.sdk.usecases.NetworkConnectionUseCase
import io.melsator.sdk.usecases.TopicInviteUseCase
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch

internal class InviteContactsViewModel(
    private val analyticsRepo: AnalyticsRepo,
    private val invitesContactUC: InviteContactsUseCase,
    private val inviteUseCase: InviteUseCase,
    private val chatInviteUseCase: TopicInviteUseCase,
    private val networkConnectionUseCase: NetworkConnectionUseCase,
    private val dispatcherProvider: SLRCoroutineDispatcherProvider,
    private val session: Session,
) : SLRViewModel<InviteContactsState>(InviteContactsState(), dispatcherProvider), AnalyticsRepo by analyticsRepo {

    /**
     * Because of filterNotNull, collectors receive nothing until a state update has set non-null
     * paging data.
     */
    val phoneContacts: Flow<PagingData<AnyListItem>> = stateSlice { phoneContacts }.filterNotNull()
    val invitedContactIds: Flow<Set<Int>> = stateSlice { invitedContactIds }
    val networkConnection: Flow<Boolean> = stateSlice { networkConnection }

    init {
        if (session.isPhoneContactsUiEnabled) {
            viewModelScope.launch {
                invitesContactUC.getPhoneContactsFlow().collect { contacts ->
                    updateState(PagingDataStateUpdate(contacts))
                }
            }
            // Invited ids are collected on the io dispatcher. The contacts flow above runs on the
            // scope's default dispatcher.
            viewModelScope.launch(dispatcherProvider.io) {
                invitesContactUC.getInvitedContacts().collect { iids ->
                    updateState(SelectedContactIdsStateUpdate(iids))
                }
            }
            // Runs after both collectors are launched, so results from this first empty-query
            // search reach a state that is already being observed.
            searchContacts("")
        } else {
            updateState(EmptyPagingDataStateUpdate)
        }

        viewModelScope.launch {
            networkConnectionUseCase.state.collect { hasNetworkConnection ->
                onNetworkConnectionChanged(hasNetworkConnection)
                // The hook is called before the new value lands in state. Both run for every
                // emission, including repeated values.
                updateState(NetworkConnectionStateUpdate(hasNetworkConnection))
            }
        }
    }

    fun searchContacts(query: String) {
        if (!session.isPhoneContactsUiEnabled) return
        // The use case receives viewModelScope, so any work it launches there ends when the
        // ViewModel is cleared.
        invitesContactUC.searchPhoneContacts(query, viewModelScope)
    }

    fun addInvitedContact(contact: PhoneContact) {
        if (!session.isPhoneContactsUiEnabled) return
        viewModelScope.launch(dispatcherProvider.io) {
            // A copy of the set from current state takes the new id, so the new state differs from
            // the old one and is emitted.
            val curIds = currentState.invitedContactIds.toMutableSet().apply { add(contact.contactId) }
            updateState(InvitedContactsStateUpdate(curIds))

            // Runs after the state update, so the UI shows the new selection before the id is
            // stored. Both steps run in the same io coroutine.
            invitesContactUC.addInvitedContact(contact.contactId)
        }
    }

    fun share(inviteTemplate: InviteTemplate, topicId: String?, from: InviteContactsFrom) {
        viewModelScope.launch {
            triggerInteractionEvent()
            _viewEvents.trySend(SLRShowLoading(true))

            // Without a topic, sharing from chat first creates a new chat to invite into
            val resultTopicId =
                if (topicId == null && from == InviteContactsFrom.CHAT) {
                    chatInviteUseCase.create(
                        userIds = emptySet(),
                        topicType = io.melsator.sdk.model.messaging.TopicType.CHAT,
                        forceNew = true
                    )
                        .getOrNull()
                        ?.chatId ?: run {
                            // On failure, loading is hidden before the error is shown. The return
                            // then leaves the coroutine, so no invite message is requested.
                            _viewEvents.trySend(SLRShowLoading(false))
                            _viewEvents.trySend(SLRShowError("Can not create a new chat. Try again."))
                            return@launch
                        }
                } else topicId

            // groupType is CHAT only for chat origin and null otherwise. groupId stays null when
            // the caller passed no topic and the origin is not CHAT.
            val invitation = inviteUseCase.getInviteMessage(
                template = inviteTemplate,
                groupId = resultTopicId,
                groupType = if (from == InviteContactsFrom.CHAT) SLRInviteData.GroupType.CHAT else null,
            )
            // Only a success handler is passed. The sender gets both the resolved topic id and the
            // caller's original topicId.
            invitation.consume(
                success = ShareInviteMessageSender(this@InviteContactsViewModel, resultTopicId, inviteTemplate, topicId, from)::invoke,
            )

            // Reached on every path except the chat-creation failure, which has already hidden
            // loading itself.
            _viewEvents.trySend(SLRShowLoading(false))
        }
    }
}
