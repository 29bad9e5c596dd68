/*
 * Holds the state of a chat details screen and turns user actions on the chat into repository
 * calls and view events. init stores the topic id, marks it as the active chat and, only when the
 * id changes, starts collecting the repository's chat flow through SubToChatCollector, which fills
 * name, topic, mute, header and participants into state. The public flows are slices of that
 * state, with nulls filtered out. Most actions return early until init has set topicId, launch in
 * viewModelScope, call messagingRepo and then send snack or navigation events through _viewEvents.
 */
package io.melsator.sdk.messaging.chat.details

import android.content.Context
import androidx.lifecycle.viewModelScope
import io.melsator.common.dispatcher.SLRCoroutineDispatcherProvider
import io.melsator.common.extensions.catchDefault
import io.melsator.common.mvi.SLRViewModel
import io.melsator.common.mvi.ShowSnack
import io.melsator.common.session.Session
import io.melsator.sdk.R
import io.melsator.sdk.main.NavigateTo
import io.melsator.sdk.messaging.chat.NavigateToChat
import io.melsator.sdk.messaging.chat.NavigateToMessagingInvite
import io.melsator.sdk.messaging.chat.OpenWatchPartyEvent
import io.melsator.sdk.messaging.common.ChatHeader
import io.melsator.sdk.messaging.participantsWithoutUser
import io.melsator.sdk.model.messaging.Topic
import io.melsator.sdk.model.messaging.TopicType
import io.melsator.sdk.model.sdksettings.SdkOverlayUIType
import io.melsator.sdk.model.tinodecontact.TinodeContact
import io.melsator.sdk.repository.analytics.AnalyticsRepo
import io.melsator.sdk.repository.messaging.MessagingRepo
import io.melsator.sdk.usecases.TopicInviteUseCase
import io.melsator.sdk.usecases.WatchPartyUseCase
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

private const val TAG = "ChatDetailsViewModel"

internal class ChatDetailsViewModel(
    internal val context: Context,
    internal val messagingRepo: MessagingRepo,
    internal val session: Session,
    private val analyticsRepo: AnalyticsRepo,
    private val chatInviteUseCase: TopicInviteUseCase,
    private val watchPartyUseCase: WatchPartyUseCase,
    private val dispatcherProvider: SLRCoroutineDispatcherProvider
) : SLRViewModel<ChatDetailsState>(
    initialState = ChatDetailsState(),
    dispatcherProvider = dispatcherProvider
), AnalyticsRepo by analyticsRepo {

    /**
     * Null until init runs, and every action that reads it does nothing while it is null.
     */
    private var topicId: String? = null

    val topic: Flow<Topic> = stateSlice { topic }.filterNotNull()
    val chatHeader: Flow<ChatHeader> = stateSlice { chatHeader }.filterNotNull()
    val participants: Flow<List<TinodeContact>> = stateSlice { participantsWithoutUser }.filterNotNull()
    val name: Flow<String> = stateSlice { name }.filterNotNull()
    val isMuted: Flow<Boolean> = stateSlice { isMuted }.filterNotNull()
    val isLoading: Flow<Boolean> = stateSlice { isLoading }
    /**
     * Emits true only when the state flag is true, the current topic is not a watch party, and the
     * session's watch party flag is on when the value is emitted. The topic type is read from
     * currentState at emission, not from the slice.
     */
    val showWpButton: Flow<Boolean> = ChatDetailsWpEnabledFlow(stateSlice { showWpButton }.filterNotNull().map {
        it && currentState.topic?.type != TopicType.WP
    }, this)
    val leftChat: Flow<Boolean> = stateSlice { leftChat }.filterNotNull()

    private fun subToChat() {
        val topicId = topicId ?: return
        viewModelScope.launch {
            messagingRepo.getChat(topicId).filterNotNull().collect(SubToChatCollector(this@ChatDetailsViewModel))
        }
    }

    // The watch party button is hidden when the active watch party already has the same participants.
    internal fun compareWithActiveWatchParty(currentTopic: Topic) {
        // With no active watch party the button is shown at once, without launching a coroutine.
        val activeWpId = session.activeWpId.value
        if (activeWpId == null) {
            updateState { copy(showWpButton = true) }
            return
        }
        viewModelScope.launch {
            val activeWpTopic = watchPartyUseCase.observeWatchPartyParticipants(activeWpId)
                .catchDefault("ChatDetailsViewModel").firstOrNull()
            // Only the first value from the active watch party's participant flow is used. If that
            // flow ends empty, firstOrNull gives null, which differs from any non-null participant
            // list, so the button shows.
            val showWpButton =
                currentTopic.participants != activeWpTopic?.participants
            // Writes state only on a change, so collectors of the slice see no repeated values.
            if (currentState.showWpButton != showWpButton) {
                updateState { copy(showWpButton = showWpButton) }
            }
        }
    }

    internal fun postNewTopic(newTopic: Topic) {
        _viewEvents.trySend(
            if (newTopic.type == TopicType.WP) {
                OpenWatchPartyEvent(newTopic.chatId)
            } else {
                NavigateToChat(newTopic.chatId)
            }
        )
    }

    fun init(topicId: String) {
        // The active chat id is set on every call, but a repeated id does not start a second
        // subscription.
        messagingRepo.setActiveChatId(topicId)
        if (this.topicId != topicId) {
            this.topicId = topicId
            subToChat()
        }
    }

    fun toggleMute() {
        val topicId = topicId ?: return
        viewModelScope.launch {
            // A null isMuted means no chat data has arrived yet, so the toggle is ignored.
            // Example: muted=false sets state to true, calls muteChat(id, true) and shows the
            // "muted" snack with the mute icon.
            val muted = currentState.isMuted ?: return@launch
            // State flips before the repository call returns, so the UI changes without waiting.
            updateState { copy(isMuted = !muted) }
            messagingRepo.muteChat(topicId, !muted)
            _viewEvents.send(
                ShowSnack(
                    text = if (!muted) {
                        R.string.slr_chat_muted_conversation
                    } else {
                        R.string.slr_chat_un_muted_conversation
                    },
                    icon = if (!muted) {
                        R.drawable.slr_ic_chat_mute
                    } else {
                        R.drawable.slr_ic_chat_unmute
                    }
                )
            )
        }
    }

    fun openMessagingInvite() {
        val topic = topicId ?: return
        // Invite screen gets the chat user ids of the other participants, or an empty array when
        // no topic is loaded.
        val members = currentState.topic?.participantsWithoutUser(session.tinodeUserId)?.map {
            it.chatUserId
        }?.toTypedArray() ?: emptyArray()
        _viewEvents.trySend(
            NavigateToMessagingInvite(topic, members)
        )
    }

    fun leave() {
        val topicId = topicId ?: return
        viewModelScope.launch {
            // The left notice is sent before leaveChat, while the user is still in the chat, and
            // uses the user's name or falls back to the username.
            messagingRepo.sendUserLeftChat(
                topicId, context.resources.getString(
                    R.string.slr_chat_user_left,
                    session.user?.name ?: session.user?.username
                )
            )
            messagingRepo.leaveChat(topicId)
            _viewEvents.send(
                ShowSnack(
                    text = R.string.slr_chat_user_you_left,
                    icon = R.drawable.slr_ic_chat_members_40dp
                )
            )
            // Navigation back to the messaging list follows the snack, in that order.
            _viewEvents.send(NavigateTo(SdkOverlayUIType.Messaging))
        }
    }

    fun createWp() {
        val members = currentState.topic?.participantsWithoutUser(session.tinodeUserId)?.map {
            it.chatUserId
        } ?: emptyList()
        // Runs on the io dispatcher with isLoading set around the call. The value consume hands
        // over is posted by postNewTopic, which opens a watch party for WP-type topics.
        viewModelScope.launch(dispatcherProvider.io) {
            updateState { copy(isLoading = true) }
            chatInviteUseCase.createWp(members.toSet()).consume { postNewTopic(it) }
            updateState { copy(isLoading = false) }
        }
    }

    fun join() {
        val topicId = topicId ?: return
        viewModelScope.launch {
            // A non-null join result goes to ChatJoinNotifier, and navigation to the chat is sent
            // inside the consume block whether or not the result is null.
            messagingRepo.joinChat(topicId).consume {
                it?.let { ChatJoinNotifier(this@ChatDetailsViewModel, topicId)(it) }
                _viewEvents.send(NavigateToChat(topicId))
            }
        }
    }

    fun blockUser() {
        viewModelScope.launch {
            val members =
                currentState.topic?.participantsWithoutUser(session.tinodeUserId) ?: return@launch
            // Blocking applies only when exactly one other participant exists. Group chats and
            // chats with no other participants are left unchanged.
            if (members.size == 1) {
                val contact = members.first()
                messagingRepo.blockUser(contact)
            }
        }
    }

    fun deleteChat() {
        val topicId = topicId ?: return
        viewModelScope.launch {
            // Session and repository active-chat markers are cleared before the delete, then a
            // snack and navigation to the messaging list follow.
            session.lastActiveChatId = null
            messagingRepo.setActiveChatId(null)
            messagingRepo.deleteChat(topicId)
            _viewEvents.send(
                ShowSnack(
                    text = R.string.slr_chat_you_deleted_a_message,
                    icon = R.drawable.slr_ic_trash
                )
            )
            _viewEvents.send(NavigateTo(SdkOverlayUIType.Messaging))
        }
    }

}
