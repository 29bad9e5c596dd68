/*
 * Drives a screen where the user picks contacts, or shares a link, to invite them into a watch
 * party, creating the party first when no topic is given. Construction starts collecting contacts
 * and network state into the view state. init() then stores the target topic and loads the share
 * item. share() and submit() both resolve the chat id from topicId or from a party created
 * earlier, so a party made while sharing is reused on submit. Outcomes reach the UI as one-off
 * view events (loading, errors, share message, navigation), while the public flows are slices of
 * the state.
 */
package io.melsator.sdk.calls.invite

import android.content.Context

import androidx.lifecycle.viewModelScope

import io.melsator.common.dispatcher.SLRCoroutineDispatcherProvider
import io.melsator.common.mvi.SLRShowError
import io.melsator.common.mvi.SLRShowLoading
import io.melsator.common.mvi.SLRViewModel
import io.melsator.common.session.Session
import io.melsator.sdk.SLRInviteData
import io.melsator.sdk.calls.call.NavigateToWatchParty
import io.melsator.sdk.invitecontacts.ShareInviteMessage
import io.melsator.sdk.repository.analytics.AnalyticsRepo
import io.melsator.sdk.usecases.InviteContactsUseCase
import io.melsator.sdk.usecases.InviteTemplate
import io.melsator.sdk.usecases.InviteUseCase
import io.melsator.sdk.usecases.NetworkConnectionUseCase
import io.melsator.sdk.usecases.TopicInviteUseCase
import io.melsator.sdk.usecases.WatchPartyUseCase

import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch

internal class WatchPartyInviteViewModel(
    private val analyticsRepo: AnalyticsRepo,
    private val invitesContactUC: InviteContactsUseCase,
    private val inviteUseCase: InviteUseCase,
    internal val watchPartyUseCase: WatchPartyUseCase,
    private val chatInviteUseCase: TopicInviteUseCase,
    private val networkConnectionUseCase: NetworkConnectionUseCase,
    internal val session: Session,
    internal val context: Context,
    dispatcherProvider: SLRCoroutineDispatcherProvider,
) : SLRViewModel<WatchPartyInviteState>(
    initialState = WatchPartyInviteState(),
    dispatcherProvider = dispatcherProvider
),
    AnalyticsRepo by analyticsRepo {

    /**
     * Topic passed to init; null means a new party must be created by share() or submit().
     */
    private var topicId: String? = null
    internal var presetContacts: List<String> = emptyList()

    /**
     * Party created by share() or submit() on this screen, used as a fallback when topicId is null
     * so a later action does not create a second party.
     */
    private var createdTopicId: String? = null
    /**
     * Set only once an invite message has been produced; onShareResult consumes it to mark the
     * invite as shared.
     */
    internal var shareTopicId: String? = null

    /**
     * Only ever null or true; null means init has not run yet.
     */
    private var isInitialized: Boolean? = null

    /**
     * Emits only once both contacts and share are present. The shown name is the edited one only
     * while isNameChanged is true, otherwise the session user's name, e.g. an edited name left
     * equal to the user's name still shows the user's name.
     */
    val items: Flow<Pair<Item.Share, List<Item>>> =
        stateSlice({ state ->
            state.contacts
                ?.let { items ->
                    state.share?.copy(name = state.share.name?.takeIf { state.isNameChanged }
                        ?: session.user?.name)?.let { share -> share to items }
                }
        }).filterNotNull()

    val selectedIds: Flow<Set<String>> = stateSlice({ it.selectedIds })

    val networkConnection: Flow<Boolean> = stateSlice({ it.networkConnection })

    val inviteButtonState: Flow<Boolean> = stateSlice({ InviteButtonStateMapper()(it) })

    /**
     * Guards share() against overlapping runs.
     */
    private var shareLinkJob: Job? = null

    init {
        viewModelScope.launch {
            // The flow carries plain contact lists; ContactsCollector builds the rows from them.
            invitesContactUC.tinodeContactsFlow.distinctUntilChanged()
                .collect(ContactsCollector(this@WatchPartyInviteViewModel))
        }

        viewModelScope.launch {
            networkConnectionUseCase.state.collect(NetworkConnectionCollector(this@WatchPartyInviteViewModel))
        }

        invitesContactUC.searchTinodeContacts("")
    }

    fun init(topicId: String?, presetContacts: List<String>) {
        // Runs on the first call or when the topic changes; repeated calls with the same topic
        // keep the earlier presetContacts and share item.
        if (isInitialized == null || this.topicId != topicId) {
            isInitialized = true
            this.topicId = topicId
            this.presetContacts = presetContacts
            loadShare(topicId)
        }
    }

    fun toggleSelection(contactId: String) {
        // Any selection change clears isInviteShared, so an earlier shared link no longer counts
        // as an invite on submit.
        updateState {
            copy(
                selectedIds = if (selectedIds.contains(contactId))
                    selectedIds - contactId else selectedIds + contactId,
                isInviteShared = false,
            )
        }
        triggerInteractionEvent()
    }

    fun updateName(name: String?) {
        updateState(true) {
            // True only for a non-null name that differs from the user's name; a null name resets
            // it to false.
            copy(isNameChanged = name?.let { it != session.user?.name } ?: false,
                    isInviteShared = false, share = share?.copy(name = name))
        }
        _viewEvents.trySend(NameEdited)
    }

    fun share(inviteTemplate: InviteTemplate) {
        // Returns while a share is running, so the cancel below only ever touches a finished job.
        if (shareLinkJob?.isActive == true) return
        shareLinkJob?.cancel()
        shareLinkJob = viewModelScope.launch {
            triggerInteractionEvent()

            val topicId = topicId ?: createdTopicId
            _viewEvents.trySend(SLRShowLoading(true))
            // Cleared first so onShareResult cannot mark a share whose message was never produced.
            shareTopicId = null
            // With no topic, creates an empty party named after the share item; on failure it
            // shows an error and stops without sending a message.
            val chatId = if (topicId == null) {
                val createdWp =
                    chatInviteUseCase.createWp(emptySet(), currentState.share?.name).getOrNull()
                createdTopicId = createdWp?.chatId
                createdTopicId ?: run {
                    _viewEvents.trySend(SLRShowLoading(false))
                    _viewEvents.trySend(
                        SLRShowError("Can not create a new watch party. Try again.")
                    )
                    return@launch
                }
            } else topicId
            inviteUseCase.getInviteMessage(
                inviteTemplate,
                groupId = chatId,
                groupType = SLRInviteData.GroupType.WATCH_PARTY
            ).consume {
                // Set together with the share event, so onShareResult acts only after a produced
                // message.
                shareTopicId = chatId
                _viewEvents.trySend(ShareInviteMessage(it))
            }
            _viewEvents.trySend(SLRShowLoading(false))
        }
    }

    fun onShareResult() {
        // Acts once per produced message: the id is cleared, so a repeated result callback does
        // nothing.
        shareTopicId?.let {
            updateState { copy(isInviteShared = true) }
            shareTopicId = null
        }
    }

    fun submit() {
        viewModelScope.launch {
            // State is read once, so updates made while the calls below suspend do not change what
            // is submitted.
            val state = currentState
            val name = state.share?.name
            val selectedIds = state.selectedIds
            val chatId = topicId ?: createdTopicId
            val isInvited = selectedIds.isNotEmpty() || state.isInviteShared
            _viewEvents.trySend(SLRShowLoading(true))
            // Renaming applies only to an existing party; a new one gets the name through createWp
            // below.
            if (state.isNameChanged) {
                if (!chatId.isNullOrEmpty()) {
                    watchPartyUseCase.updateWatchParty(chatId, name)
                }
            }
            // Nobody new to invite into an existing watch party: open it directly
            if (selectedIds.isEmpty() && !chatId.isNullOrEmpty()) {
                _viewEvents.trySend(SLRShowLoading(false))
                // The flag is true whenever the screen was not opened for a topic, including a
                // party created by share().
                _viewEvents.trySend(NavigateToWatchParty(chatId, topicId.isNullOrEmpty()))
            } else {
                val id: String
                // Neither a topic nor a party from share(): create one with the selected contacts
                // and make it the session's active watch party.
                if (chatId == null) {
                    val result = chatInviteUseCase.createWp(selectedIds, name).getOrNull()
                    createdTopicId = result?.chatId
                    session.setActiveWpId(createdTopicId)
                    id = createdTopicId ?: run {
                        _viewEvents.trySend(SLRShowLoading(false))
                        _viewEvents.trySend(
                            SLRShowError("Can not create a new chat. Try again.")
                        )
                        return@launch
                    }
                } else {
                    // The party navigated to is the id returned by the invite call, not chatId
                    // itself.
                    val result = chatInviteUseCase.invite(
                        chatId, selectedIds, io.melsator.sdk.model.messaging.TopicType.WP
                    ).getOrNull()
                    id = result?.chatId ?: run {
                        _viewEvents.trySend(SLRShowLoading(false))
                        _viewEvents.trySend(
                            SLRShowError("Can not invite to watch party. Try again.")
                        )
                        return@launch
                    }
                }
                _viewEvents.trySend(SLRShowLoading(false))
                // Only a party that existed before this submit gets InvitesSent; a party created
                // just above has chatId null and gets none.
                if (isInvited && chatId != null) {
                    _viewEvents.trySend(InvitesSent(chatId))
                }
                _viewEvents.trySend(NavigateToWatchParty(id, topicId.isNullOrEmpty()))
            }
        }
    }

    private fun loadShare(topicId: String?) {
        // With invites disabled nothing loads the share item here, so items cannot emit until a
        // share is present in the state.
        if (!session.isInvitesEnabled) return
        viewModelScope.launch {
            // The share item takes the party's name, the owner's name as hint, and editability.
            ShareLoader(topicId, this@WatchPartyInviteViewModel).invoke(this)
        }
    }
}
