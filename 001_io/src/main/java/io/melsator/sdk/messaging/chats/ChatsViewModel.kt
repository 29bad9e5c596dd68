/*
 * Runs a chat list screen as an MVI view model whose state is ChatsState. On creation it may first
 * send a navigation event to the session's last active chat. It then collects the repository's
 * chat stream, passing the cleaned list through ChatsMappedFlow and ChatsListCollector. A separate
 * coroutine seeds and then keeps updating typingIndicatorCache, which toChat reads when it turns a
 * ChatDomain into a Chat row. User actions launch work in viewModelScope, and mute answers with a
 * snackbar event; analytics calls are delegated to analyticsRepo.
 */
package io.melsator.sdk.messaging.chats

import android.content.Context
import androidx.lifecycle.viewModelScope
import io.melsator.common.dispatcher.SLRCoroutineDispatcherProvider
import io.melsator.common.mvi.SLRViewModel
import io.melsator.common.mvi.ShowSnack
import io.melsator.common.session.Session
import io.melsator.sdk.R
import io.melsator.sdk.messaging.ChatHelper
import io.melsator.sdk.messaging.participantsWithoutUser
import io.melsator.sdk.messaging.chat.NavigateToChat
import io.melsator.sdk.model.analytics.AnalyticNotificationType
import io.melsator.sdk.model.analytics.CommonCategory
import io.melsator.sdk.model.analytics.CommonKind
import io.melsator.sdk.model.analytics.InteractionActionType
import io.melsator.sdk.model.analytics.InvitationCategory
import io.melsator.sdk.model.analytics.InvitationFrom
import io.melsator.sdk.model.analytics.NotificationKind
import io.melsator.sdk.model.analytics.PermissionType
import io.melsator.sdk.model.analytics.PollSource
import io.melsator.sdk.model.analytics.TopicSubType
import io.melsator.sdk.model.analytics.TopicType
import io.melsator.sdk.model.analytics.WaveCategory
import io.melsator.sdk.model.messaging.ChatDomain
import io.melsator.sdk.model.messaging.TypingIndicator
import io.melsator.sdk.model.sdksettings.AnalyticsVersion
import io.melsator.sdk.repository.analytics.AnalyticsRepo
import io.melsator.sdk.repository.messaging.MessagingRepo
import java.util.Date
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map

internal class ChatsViewModel(
    internal val context: Context,
    internal val messageRepo: MessagingRepo,
    private val analyticsRepo: AnalyticsRepo,
    internal val session: Session,
    dispatcherProvider: SLRCoroutineDispatcherProvider
) : SLRViewModel<ChatsState>(ChatsState(), dispatcherProvider), AnalyticsRepo by analyticsRepo {

    /**
     * filterNotNull means subscribers get nothing until the state holds a non-null list.
     */
    val chats: Flow<List<Chat>> = stateSlice { chats }.filterNotNull()
    val isLoading: Flow<Boolean> = stateSlice { isLoading }
    /**
     * Keyed by chat id and read in toChat. The concurrent map lets lookups run while the typing
     * coroutine writes.
     */
    internal val typingIndicatorCache = ConcurrentHashMap<String, TypingIndicator>()

    init {
        // The event is sent only when the session holds a last active chat id, and it is launched
        // because send suspends.
        session.lastActiveChatId?.let {
            viewModelScope.launch { _viewEvents.send(NavigateToChat(it)) }
        }
        viewModelScope.launch {
            // A null list becomes empty and null entries are dropped, while distinctUntilChanged
            // skips emissions equal to the previous one.
            messageRepo
                .getChats()
                .map { domains -> domains.orEmpty().filterNotNull() }
                .let { ChatsMappedFlow(it, this@ChatsViewModel) }
                .distinctUntilChanged()
                .collect(ChatsListCollector(this@ChatsViewModel))
        }
        viewModelScope.launch {
            // Pairs whose id or indicator is null are dropped, and the cache is seeded before live
            // observation starts in this coroutine.
            typingIndicatorCache.putAll(messageRepo.getTypingIndicators()
                .mapNotNull { (id, indicator) -> indicator?.let { id?.to(it) } })
            messageRepo
                .observeTypingIndicator(null)
                .filterNotNull()
                .collect(TypingIndicatorCollector(this@ChatsViewModel))
        }
    }

    internal fun toChat(domain: ChatDomain, currentUserId: String?): Chat {
        val topic = domain.topic
        val lastMessage = domain.lastMessage
        // Keeps participants other than the session user whose access reports joined, so invited
        // or left members are excluded.
        val participants = topic.participantsWithoutUser(session.tinodeUserId).filter {
            it.access?.isJoined() == true
        }
        val chatName = ChatHelper.getChatName(topic, participants)
        val image = participants.let {
            // A single participant gives one entry, the photo or else the name, which may be null
            // and is removed later by filterNotNull. In a group, each entry uses a non-empty
            // photo, else the name, else "".
            if (it.size == 1) listOf(
                it.first().photoData ?: it.first().chatName
            )
            else it.map { p ->
                p.photoData?.takeIf { photo -> photo.isNotEmpty() } ?: p.chatName ?: ""
            }
        }
        // This is decided by the unfiltered topic participant count, unlike the flags below that
        // use the filtered list.
        val emptyImage = if (topic.participants.size == 1) {
            R.drawable.slr_ic_chat_empty
        } else {
            R.drawable.slr_ic_contact_group
        }
        // The same date feeds the typing filter, so only typing newer than the last activity
        // counts.
        val lastMessageDate = lastMessage?.date ?: topic.updatedAt
        return Chat(
            topic.chatId,
            chatName ?: topic.name,
            lastMessage?.text,
            topic.seq - topic.readSeq,
            lastMessageDate,
            image.filterNotNull(),
            emptyImage,
            topic.participants.size == 1,
            participants.size == 1,
            participants.size == 1 && participants.first().online,
            typingIndicator = getTypingIndicator(
                lastMessageDate,
                currentUserId,
                typingIndicatorCache[topic.chatId]
            ),
            isMute = domain.isMuted,
            isOwner = topic.isOwner
        )
    }

    internal fun getTypingIndicator(
        lastDate: Date?,
        currentUserId: String?,
        typingIndicator: TypingIndicator?
    ): Int? {
        // Counts typing users other than currentUserId whose time is after lastDate, or all of
        // them when lastDate is null, and returns null instead of 0. For example, with users {a:
        // 10:05, b: 09:50, me: 10:06}, lastDate 10:00 and currentUserId me, the result is 1.
        return typingIndicator?.users?.filter {
            it.key != currentUserId && (lastDate == null || it.value.after(lastDate))
        }?.takeIf { it.isNotEmpty() }?.size
    }

    fun resetUnreadMessageCount() {
        session.clearMessageCountMenu()
    }

    fun isLoggedIn(): Boolean {
        return session.isLoggedIn()
    }

    fun deleteChat(chat: Chat) {
        viewModelScope.launch {
            removeChat(chat)
        }
    }

    fun muteChat(chat: Chat) {
        viewModelScope.launch {
            // Sends the inverse of the current flag, which toggles mute.
            messageRepo.muteChat(chat.chatId, !chat.isMute)
            // The snack follows the pre-toggle value, so chat.isMute false gives the muted text
            // and mute icon.
            _viewEvents.send(
                ShowSnack(
                    if (!chat.isMute) {
                        R.string.slr_chat_muted_conversation
                    } else {
                        R.string.slr_chat_un_muted_conversation
                    },
                    if (!chat.isMute) {
                        R.drawable.slr_ic_chat_mute
                    } else {
                        R.drawable.slr_ic_chat_unmute
                    }
                )
            )
        }
    }

    fun openChat(chat: Chat) {
        viewModelScope.launch {
            openChatAndNavigate(chat)
        }
    }
}
