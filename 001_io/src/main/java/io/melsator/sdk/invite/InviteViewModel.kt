/*
 * Drives the invite screen: init stores the invite data in state and, while the screen type is
 * still UNDEFINED, starts resolving it in the background. The actions and loaders each emit a
 * loading event and call a repository or use case. They then emit an error event or pass the
 * result to a navigation or state-update helper. Screen state is one State value, exposed
 * read-only through state, while loading, errors and NavigateToTopic go out as one-off view
 * events. init must run first, since the actions read the invite data back from the current state.
 */
package io.melsator.sdk.invite

import android.content.Context
import androidx.lifecycle.viewModelScope
import io.melsator.common.dispatcher.SLRCoroutineDispatcherProvider
import io.melsator.common.extensions.toErrorMessage
import io.melsator.common.mvi.SLRShowError
import io.melsator.common.mvi.SLRShowLoading
import io.melsator.common.mvi.SLRViewModel
import io.melsator.common.utils.SLRLog
import io.melsator.sdk.R
import io.melsator.sdk.SLRInviteData
import io.melsator.sdk.model.messaging.TopicType
import io.melsator.sdk.model.sdksettings.OrganizationSettings
import io.melsator.sdk.repository.analytics.AnalyticsRepo
import io.melsator.sdk.repository.sdksettings.SdkSettingsRepo
import io.melsator.sdk.repository.sports.events.SportEventsRepo
import io.melsator.sdk.usecases.InviteUseCase
import io.melsator.sdk.usecases.TopicInviteUseCase
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

private const val TAG = "InviteSuccessViewModel"

/**
 * Classifies an invite by the ids it carries: event 5 with group 7 gives WATCH_PARTY, group 7
 * alone gives CHAT, and an event id alone or no ids give DEFAULT.
 */
val SLRInviteData.type: InviteType
    get() = when {
        eventId != null && groupId != null -> InviteType.WATCH_PARTY
        eventId == null && groupId != null -> InviteType.CHAT
        else -> InviteType.DEFAULT
    }

internal class InviteViewModel(
    private val sdkSettingsRepo: SdkSettingsRepo,
    private val sportEventsRepo: SportEventsRepo,
    private val chatInviteUseCase: TopicInviteUseCase,
    private val inviteUseCase: InviteUseCase,
    internal val analyticsRepo: AnalyticsRepo,
    private val coroutineDispatcherProvider: SLRCoroutineDispatcherProvider,
    private val context: Context
) : SLRViewModel<State>(State(), coroutineDispatcherProvider), AnalyticsRepo by analyticsRepo {
    val state: StateFlow<State> = _state.asStateFlow()

    private fun loadType(inviteData: SLRInviteData) {
        // Once the type has left UNDEFINED, later init calls only replace the invite data and
        // start no new load.
        if (currentState.type != State.Type.UNDEFINED) return
        viewModelScope.launch {
            // A group id takes precedence over an event id; with neither, the type becomes
            // DEFAULT (see loadTypeAction).
            loadTypeAction(inviteData)
        }
    }

    /**
     * A failed settings lookup comes back as null rather than being thrown.
     */
    internal suspend fun loadOrgSettings(): OrganizationSettings? =
        sdkSettingsRepo.getOrganizationSettings().getOrNull()

    internal suspend fun loadEvent(eventId: Long) {
        SLRLog.i(TAG, "load event $eventId topic")
        _viewEvents.trySend(SLRShowLoading(true))
        val result = sportEventsRepo.getEventSummary(eventId)
        result.consume({
            loadEventError(it)
        }) {
            loadEventSummary(it)
        }
    }

    internal suspend fun loadTopic(topicId: String, groupType: SLRInviteData.GroupType?) {
        SLRLog.i(TAG, "load topic $topicId")
        _viewEvents.trySend(SLRShowLoading(true))
        val topic = inviteUseCase.getTopic(topicId)
        // An unknown topic falls back to a state built from the invite's group type, with no error
        // event.
        if (topic == null) {
            updateState(LoadTopicGroupState(groupType))
            return
        }
        if (topic.type == TopicType.WP) {
            // apply returns the same result, so a failure is handled inside it and onSuccess then
            // runs only for a success.
            inviteUseCase.inviteWatchParty(topic).apply {
                exceptionOrNull()?.let {
                    _viewEvents.trySend(SLRShowError(it.toErrorMessage()))
                    updateState(LoadTopicGroupStateAlt(groupType))
                }
            }.onSuccess {
                // A true result navigates straight into the topic, flagged as a watch party.
                if (it) {
                    _viewEvents.trySend(NavigateToTopic(topicId, true))
                } else {
                    // joining was refused: the watch party is over
                    updateState(LoadTopicWatchPartyOver)
                }
            }
        } else {
            val fullName = currentState.inviteData?.user?.name
            // With no user name the nickname is the generic just-arrived text; otherwise the name
            // is formatted into the in-group text.
            val nickname = if (fullName.isNullOrEmpty()) {
                context.getString(R.string.slr_just_arrived)
            } else {
                context.getString(R.string.slr_in_group, fullName)
            }
            val message = context.getString(R.string.slr_chat_user_accept_invitation, fullName)
            inviteUseCase.inviteChat(topic, nickname, message).apply {
                exceptionOrNull()?.let {
                    _viewEvents.trySend(SLRShowError(it.toErrorMessage()))
                    updateState(LoadTopicDefault)
                }
            }.onSuccess {
                // This suspends until the navigation event is accepted, so REDIRECT is set only
                // after navigation has been queued.
                _viewEvents.send(NavigateToTopic(topicId, false))
                updateState(LoadTopicRedirect)
            }
        }
    }

    fun init(inviteData: SLRInviteData) {
        SLRLog.d(TAG, "Init invite data $inviteData")
        // The data is stored first because createWatchParty, openChat and loadTopic read it back
        // from the current state.
        updateState { copy(inviteData = inviteData) }
        loadType(inviteData)
    }

    fun createWatchParty() {
        // Without a prior init there is no invite data, and the call does nothing.
        val inviteData = currentState.inviteData ?: return
        viewModelScope.launch {
            _viewEvents.trySend(SLRShowLoading(true))
            // A user without a tinode id gives an empty member set, and the watch party is still
            // requested.
            val tinodeIds =
                inviteData.user.tinodeUserId?.let { setOf(it) } ?: emptySet()
            // A failed creation hides the loading indicator and emits an error event.
            chatInviteUseCase.createWp(tinodeIds).consume({
                _viewEvents.trySend(SLRShowLoading(false))
                _viewEvents.trySend(SLRShowError("Can not create a watch party."))
            }) {
                createWatchPartyNavigate(it)
            }
        }
    }

    fun openChat() {
        // The interaction is tracked before validation, so attempts that fail for a missing tinode
        // id are counted too.
        analyticsRepo.triggerInteractionEvent()
        val tinodeUserId = currentState.inviteData?.user?.tinodeUserId
        if (tinodeUserId == null) {
            _viewEvents.trySend(SLRShowError("Can not send a message."))
            return
        }
        viewModelScope.launch {
            _viewEvents.trySend(SLRShowLoading(true))
            val tinodeIds = setOf(tinodeUserId)
            // The CHAT topic is requested with only the invited user's tinode id as its member.
            chatInviteUseCase.create(tinodeIds, TopicType.CHAT).consume({
                _viewEvents.trySend(SLRShowLoading(false))
                _viewEvents.trySend(SLRShowError("Can not send a message."))
            }) {
                openChatTopicAction(it)
            }
        }
    }

    companion object {
        private const val TAG = "InviteSuccessViewModel"
    }
}
