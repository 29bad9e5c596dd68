/*
 * Backs a chat screen: init(chatId) binds the view model to one chat and starts coroutines that
 * turn the repository's chat, paged messages, failed messages, typing and reaction streams into
 * ChatState updates. The network and unread-count collectors started at construction run for the
 * view model's whole life. Every public flow is a slice of that one state, and every state change
 * in this class goes through updateState. User actions (send, resend, react, type, invite, create
 * a Wp) launch repository or use-case calls in viewModelScope and report navigation through
 * _viewEvents. init/disconnect and onResume/onPause come in pairs that mark the active chat and
 * pause in-app notifications.
 */
package io.melsator.sdk.messaging.chat

import android.content.Context
import android.os.Parcelable
import androidx.lifecycle.viewModelScope
import androidx.paging.cachedIn
import androidx.paging.filter
import io.melsator.common.data.notifications.InAppNotificationsService
import io.melsator.common.data.notifications.PushNotificationsService
import io.melsator.common.dispatcher.SLRCoroutineDispatcherProvider
import io.melsator.common.extensions.catchDefault
import io.melsator.common.mvi.NavigateBackEvent
import io.melsator.common.mvi.SLRViewModel
import io.melsator.common.session.PromoSession
import io.melsator.common.session.Session
import io.melsator.common.utils.SLRLog
import io.melsator.sdk.R
import io.melsator.sdk.invitecontacts.ShareInviteMessage
import io.melsator.sdk.messaging.ChatHelper
import io.melsator.sdk.messaging.common.MessengerPromo
import io.melsator.sdk.messaging.participantsWithoutUser
import io.melsator.sdk.model.analytics.InteractionActionType
import io.melsator.sdk.model.messaging.ChatDomain
import io.melsator.sdk.model.messaging.ChatMessage
import io.melsator.sdk.model.messaging.ChatMessageStatus
import io.melsator.sdk.model.messaging.Topic
import io.melsator.sdk.model.messaging.TopicType
import io.melsator.sdk.model.messaging.TypingIndicator
import io.melsator.sdk.model.tinodecontact.TinodeContact
import io.melsator.sdk.repository.analytics.AnalyticsRepo
import io.melsator.sdk.repository.messaging.MessagingRepo
import io.melsator.sdk.usecases.ChatMessagesUseCase
import io.melsator.sdk.usecases.InviteTemplate
import io.melsator.sdk.usecases.InviteUseCase
import io.melsator.sdk.usecases.NetworkConnectionUseCase
import io.melsator.sdk.usecases.TopicInviteUseCase
import io.melsator.sdk.usecases.WatchPartyUseCase
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

private const val TAG = "ChatViewModel"

/**
 * Implements AnalyticsRepo by forwarding its members to the injected analyticsRepo, so the view
 * model can stand in for it; promoSession is only used to build promoHelper.
 */
internal class ChatViewModel(
    private val messagingRepo: MessagingRepo,
    internal val session: Session,
    private val chatMessagesUseCase: ChatMessagesUseCase,
    private val dispatcherProvider: SLRCoroutineDispatcherProvider,
    internal val analyticsRepo: AnalyticsRepo,
    private val chatInviteUseCase: TopicInviteUseCase,
    private val watchPartyUseCase: WatchPartyUseCase,
    private val networkConnectionUseCase: NetworkConnectionUseCase,
    private val inAppNotificationsService: InAppNotificationsService,
    private val inviteUseCase: InviteUseCase,
    promoSession: PromoSession,
    internal val context: Context,
    private val pushNotificationsService: PushNotificationsService,
) : SLRViewModel<ChatState>(ChatState(), dispatcherProvider),
    BaseChatViewModel, AnalyticsRepo by analyticsRepo {

    /**
     * Nulls are dropped, so the reset to null in init is never emitted and observers keep the
     * previous chat's value until the new topic arrives; the same holds for chatHeader and
     * chatMessages.
     */
    val topic = stateSlice { topic }
        .filterNotNull()
    val chatHeader = stateSlice { chatHeader }
        .filterNotNull()
    /**
     * Cleared by each paged-message emission and set around createWp.
     */
    val isLoading = stateSlice { isLoading }
    /**
     * The state flag alone is not enough; it is also gated by the session's isWpEnabled.
     */
    val showWpButton = stateSlice { showWpButton }.map {
        it && session.isWpEnabled
    }
    val chatMessages = stateSlice { chatMessages }
        .filterNotNull()
    val failedChatMessages = stateSlice { failedChatMessages }
        .filterNotNull()
    val networkConnection = stateSlice { networkConnection }
    val emptyStatus = stateSlice { emptyState }
    val typingUsersIndicator = stateSlice { typingUsersIndicator }
    /**
     * Names that proceedParticipants judged to have just come online; a null subtitle is skipped
     * rather than emitted.
     */
    val friendsOnline = stateSlice { subTitleText?.friendsArrived }
        .filterNotNull()
    val lastSeenTime = stateSlice { subTitleText?.lastSeenTime }
    val totalNewMessagesCount = stateSlice { totalNewMessagesCount }
    val showPromo = stateSlice { promo }

    /**
     * Kept in the view model so the list's saved scroll state outlives a rebuilt fragment view;
     * this class only stores it.
     */
    override var recyclerViewState: Parcelable? = null
    /**
     * Starts as the repository's current indicator when a chat is bound, then is replaced by each
     * non-null indicator observed.
     */
    internal var lastTypingIndicator: TypingIndicator? = null
    /**
     * Throttle window for sendTyping; while it is active, further typing calls are ignored.
     */
    private var typingIndicatorJob: Job? = null

    /**
     * checkHintsTooltips asks it for the next promo, and hideTooltips tells it which promo was
     * dismissed.
     */
    private val promoHelper = MessengerPromoHelper(promoSession)

    /**
     * These two collectors do not depend on which chat init(chatId) later binds.
     */
    init {
        viewModelScope.launch {
            networkConnectionUseCase.state.collect { networkState ->
                updateState {
                    copy(
                        networkConnection = networkState
                    )
                }
            }
        }
        viewModelScope.launch {
            // The unread counter's chat part is what reaches the state.
            session.totalUnreadMessagesCountListener
                .map { it.chat }
                .collect { newMessagesCount ->
                    updateState {
                        copy(totalNewMessagesCount = newMessagesCount)
                    }
                }
        }
        checkHintsTooltips()
    }

    /**
     * The 2000 ms wait puts a promo on screen two seconds after creation or after a dismissal;
     * each call launches its own coroutine, so every dismissal schedules its own lookup.
     */
    private fun checkHintsTooltips() {
        viewModelScope.launch {
            delay(2000)
            val promo = promoHelper.next()
            updateState {
                copy(promo = promo)
            }
        }
    }

    override fun triggerInteraction(type: InteractionActionType) {
        triggerInteractionEvent(type)
    }

    override fun hideTooltips(promo: MessengerPromo) {
        promoHelper.hide(promo)
        checkHintsTooltips()
    }

    /**
     * Works out who came online between two participant lists, matched by chatName, and replaces
     * friendsArrived with them. Example: prev online [A, B], update online [A, B, C, D],
     * friendsArrived [D] gives [C, D] minus [A, B, D] = [C], so D drops out of the list. Contacts
     * with a null chatName never count.
     */
    internal fun proceedParticipants(
        prev: List<TinodeContact>?,
        update: List<TinodeContact>
    ) {
        // A null prev counts as nobody online, so every online contact in update becomes newly
        // arrived.
        val lastOnline = prev?.filter { it.online }?.mapNotNull { it.chatName } ?: emptyList()

        val newOnline = update.filter { it.online }.mapNotNull { it.chatName }.toMutableList()

        // Read before updateState so both old values can go into the new SubTitleText.
        val previousArrived = currentState.subTitleText?.friendsArrived
        val previousLastSeen = currentState.subTitleText?.lastSeenTime

        if (previousArrived != null) {
            // removeAll drops every matching occurrence, so duplicate names vanish together.
            newOnline.removeAll(lastOnline + previousArrived)
        } else {
            newOnline.removeAll(lastOnline)
        }

        updateState {
            copy(
                subTitleText = SubTitleText(
                    friendsArrived = newOnline,
                    lastSeenTime = previousLastSeen
                )
            )
        }
    }

    /**
     * Called on each screen entry. Notification clearing and active-chat marking always run, but
     * the collectors start only when a different chat is bound, so re-entering the same chat does
     * not start them twice.
     */
    fun init(chatId: String) {
        pushNotificationsService.clearNotifications(chatId)

        messagingRepo.setActiveChatId(chatId)
        session.lastActiveChatId = chatId

        // True when no chat is bound yet (empty id) or when switching to another chat.
        if (currentState.chatId.isEmpty() || currentState.chatId != chatId) {
            updateState {
                // Clears the previous chat's header, topic and empty state so they are not reused
                // for the new id.
                copy(chatId = chatId, emptyState = null, topic = null, chatHeader = null)
            }

            //Update chat state and empty state
            viewModelScope.launch {
                // Local to this collector. For the sequence A, null, A, distinctUntilChanged lets
                // the second A through because null came between, but lastChatState still holds A,
                // so the Wp-button and participant checks are skipped.
                var lastChatState: ChatDomain? = null
                messagingRepo.observeChat(chatId)
                    .distinctUntilChanged()
                    .catchDefault(TAG)
                    .collect { chat ->
                        if (chat == null) {
                            _viewEvents.send(NavigateBackEvent)
                            return@collect
                        }
                        // Every non-null chat rewrites topic, header and empty state, each built
                        // from the participants other than the current user.
                        updateState {
                            copy(
                                chat = chat,
                                topic = chat.topic,
                                chatHeader = ChatHelper.getChatHeader(
                                    chat.topic,
                                    chat.topic.participantsWithoutUser(session.tinodeUserId)
                                ),
                                emptyState = getEmptyState(
                                    chat,
                                    chat.topic.participantsWithoutUser(session.tinodeUserId)
                                )
                            )
                        }
                        if (lastChatState != chat) {
                            updateShowWpButton(chat.topic)
                            val lastList = lastChatState?.topic?.participants.orEmpty()
                            val currentList = chat.topic.participants.orEmpty()
                            // On the first emission lastList is empty, so any participants present
                            // trigger proceedParticipants and every online one is announced.
                            if (lastList != currentList) {
                                proceedParticipants(lastList, currentList)
                            }
                        }
                        lastChatState = chat

                    }
            }

            //Paged chat messages
            viewModelScope.launch {
                // cachedIn keeps the paging data in viewModelScope so a new collector does not
                // reload it; each new PagingData also clears isLoading.
                chatMessagesUseCase
                    .paginatedMessagesSource(chatId)
                    .cachedIn(viewModelScope)
                    .collect { messages ->
                        updateState {
                            copy(
                                chatMessages = messages,
                                isLoading = false
                            )
                        }
                    }
            }

            // Failed messages come from their own paged source, so they update apart from the main
            // list.
            viewModelScope.launch {
                chatMessagesUseCase
                    .paginateFailedMessagesSource(chatId)
                    .cachedIn(viewModelScope)
                    .collect { failedMessages ->
                        updateState {
                            copy(
                                failedChatMessages = failedMessages,
                            )
                        }
                    }
            }

            //Updates to Typing indicator
            viewModelScope.launch {
                // Seeded before subscribing, so a value exists even if no update ever arrives.
                lastTypingIndicator = messagingRepo.getTypingIndicator(chatId)
                messagingRepo.observeTypingIndicator(chatId).collect { indicator ->
                    if (indicator == null) return@collect
                    lastTypingIndicator = indicator
                    updateState {
                        copy(
                            typingUsersIndicator = chat?.usersTypingIndicator(session.tinodeUserId, indicator)
                        )
                    }
                }
            }

            //Updates to new reaction
            viewModelScope.launch {
                // Each reaction pairs a sender id (first) with an emoji (second).
                messagingRepo.subscribeToChatReaction(chatId).filterNotNull().collect { reaction ->
                    // Reactions from users who are not participants of this chat are dropped.
                    val contact = currentState.chat?.topic?.participants
                        ?.firstOrNull { it.chatUserId == reaction.first } ?: return@collect
                    _viewEvents.send(EmojiReaction(reaction.second, contact))
                }
            }
        }


    }

    /**
     * A chat counts as a group when the other participants plus the current user exceed 2. With
     * one other, the header is that person's name. With three others and no topic name, it is
     * their names joined, "A, B, C". With no participants, the header is "" and the text is the
     * group-created message.
     */
    internal fun getEmptyState(chatState: ChatDomain, chatParticipants: List<TinodeContact>): EmptyState {
        val isGroupChat = (chatParticipants.size + 1) > 2
        val displayNameText = when {
            isGroupChat && (!chatState.topic.name.isNullOrEmpty()) -> chatState.topic.name
            isGroupChat -> {
                chatParticipants.map { it.chatName }.joinToString(", ")
            }
            else -> {
                chatParticipants.firstOrNull()?.chatName ?: ""
            }
        }

        // The text depends only on whether anyone else is in the chat, not on group size.
        val emptyTextRes = if (chatParticipants.isEmpty()) {
            R.string.slr_chat_you_created_this_group
        } else {
            R.string.slr_chat_say_hello_by_sending_a_message
        }

        return EmptyState(
            header = displayNameText,
            subText = emptyTextRes,
            isOwner = chatState.topic.isOwner,
            hasMessages = chatState.hasMessages,
            participants = chatParticipants
        )
    }

    /**
     * False until the first chat emission has built an empty state.
     */
    override fun hasMessages(): Boolean {
        return currentState.emptyState?.hasMessages == true
    }

    /**
     * True while no chat or topic is loaded, or when the topic's seq is zero.
     */
    override fun emptySeq(): Boolean {
        return currentState.chat == null
                || currentState.chat?.topic == null
                || currentState.chat?.topic?.seq == 0
    }

    /**
     * The current user's own entry among the topic participants; null before the topic loads or if
     * the user is not listed.
     */
    override val currentParticipant: TinodeContact? get() {
        return currentState.topic?.participants?.find {
            it.chatUserId == session.tinodeUserId
        }
    }

    /**
     * The message is identified by its seqId turned into a string.
     */
    override fun sendEmoji(emoji: String, message: ChatMessage) {
        viewModelScope.launch {
            messagingRepo.sendEmoji(currentState.chatId, emoji, message.seqId.toString())
        }
    }

    /**
     * Undoes the active-chat marking that init sets in both the session and the repository.
     */
    override fun disconnect() {
        session.lastActiveChatId = null

        messagingRepo.setActiveChatId(null)

    }

    override fun sendMessage(text: String) {
        SLRLog.d(TAG, "Send message $text")
        SLRLog.d(TAG, "Send replyToMessage ${currentState.replyToMessage}")

        // Read before launching, because the coroutine clears replyToMessage before sending; a
        // target whose seqId is 0 is sent as no reply.
        val replyMessageSeqId = currentState.replyToMessage?.takeIf { it.seqId != 0 }?.seqId?.toString()
        viewModelScope.launch {
            updateState {
                copy(replyToMessage = null)
            }
            messagingRepo.sendMessage(currentState.chatId, text, replyMessageSeqId, "chat")
            // the list shows the message's outcome (sent or not) even if its source missed the write
            chatMessagesUseCase.invalidateSources()
            triggerInteraction(InteractionActionType.MESSAGE)
        }
    }

    /**
     * Invalidates the paged sources after the retry, as sendMessage does.
     */
    override fun resendMessage(message: ChatMessage) {
        viewModelScope.launch {
            messagingRepo.resendMessage(message)
            chatMessagesUseCase.invalidateSources()
            triggerInteraction(InteractionActionType.MESSAGE)
        }
    }

    override fun removeMessage(message: ChatMessage) {
        viewModelScope.launch {
            messagingRepo.deleteMessage(message)
        }
    }

    /**
     * Reports only the first message, in the caller's list order, whose status is Success,
     * Delivered or Read. In [message in another status, Delivered, Read] the Delivered one is
     * reported, and an empty or non-matching list reports nothing.
     */
    override fun messageRead(messages: List<ChatMessage>) {
        messages.firstOrNull {
            it.status in listOf(
                ChatMessageStatus.Success,
                ChatMessageStatus.Delivered,
                ChatMessageStatus.Read
            )
        }?.let { message ->
            messagingRepo.messageRead(message)
        }
    }

    fun inviteToMessaging() {
        val participants = currentState.topic
            ?.participantsWithoutUser(session.tinodeUserId)
            ?.map { it.chatUserId } ?: emptyList()
        _viewEvents.trySend(NavigateToMessagingInvite(currentState.chatId, participants.toTypedArray()))
    }

    /**
     * Pauses in-app notifications for this chat while it is visible, and re-checks the Wp button
     * because session.activeWpId may have changed while the screen was away.
     */
    override fun onResume() {
        inAppNotificationsService.pauseNotifications(true, currentState.chatId)
        currentState.topic?.let { updateShowWpButton(it) }
    }

    override fun onPause() {
        inAppNotificationsService.pauseNotifications(false, currentState.chatId)
    }

    /**
     * With no active Wp the button always shows. Otherwise the first participants emission of the
     * active Wp is compared with the topic's participants: [A, B] against [A, B] hides it, [A, B]
     * against [A, B, C] shows it. List equality also checks order. With no emission,
     * activeWaveInfo is null and the button shows unless the topic's participants are null too.
     */
    internal fun updateShowWpButton(latestTopic: Topic) {
        val activeWaveId = session.activeWpId.value
        if (activeWaveId == null) {
            updateState {
                copy(showWpButton = true)
            }
            return
        }
        viewModelScope.launch {
            val activeWaveInfo = watchPartyUseCase
                .observeWatchPartyParticipants(activeWaveId)
                .catchDefault(TAG)
                .firstOrNull()
            val showWpButton = latestTopic.participants != activeWaveInfo?.participants
            // Writes only on change, to avoid a redundant state emission.
            if (currentState.showWpButton != showWpButton) {
                updateState {
                    copy(showWpButton = showWpButton)
                }
            }
        }
    }

    /**
     * Removes one occurrence of the name once the UI has shown it, so it is not announced again;
     * if there was no list, friendsArrived stays null.
     */
    fun notificationFriendShowed(chatName: String) {
        val friendsArrived = currentState.subTitleText?.friendsArrived?.toMutableList()
        friendsArrived?.remove(chatName)
        updateState {
            copy(
                subTitleText = SubTitleText(
                    friendsArrived = friendsArrived,
                    lastSeenTime = subTitleText?.lastSeenTime
                )
            )
        }
    }

    /**
     * Does nothing before a chat is bound. A user with friends is sent to the invite screen with
     * the other participants' ids; otherwise a share text is built from the invite template and
     * this chat's id.
     */
    fun openMessagingInvite() {
        if (currentState.chatId.isEmpty()) {
            return
        }
        viewModelScope.launch {
            if (inviteUseCase.hasFriends()) {
                _viewEvents.trySend(
                    NavigateToMessagingInvite(
                        chatId = currentState.chatId,
                        participants = currentState.topic
                            ?.participantsWithoutUser(session.tinodeUserId)
                            ?.map { it.chatUserId }
                            ?.toTypedArray() ?: emptyArray()
                    )
                )
            } else {
                val inviteTemplate =
                    InviteTemplate(context.getString(R.string.slr_invite_messaging_template))
                consume(
                    inviteUseCase.getInviteMessage(inviteTemplate, currentState.chatId),
                    consumer = {
                        _viewEvents.trySend(ShareInviteMessage(it))
                    },
                )
            }
        }
    }

    /**
     * First call sends a typing signal, then holds the job for 3000 ms after the send returns.
     * Calls at 0 s and 1 s send once; a call at 3.5 s, once the window has ended, sends again.
     */
    override fun sendTyping() {
        if (typingIndicatorJob?.isActive == true) {
            return
        }
        typingIndicatorJob?.cancel()
        typingIndicatorJob = viewModelScope.launch {
            messagingRepo.sendTyping(currentState.chatId)
            delay(3000)
        }
    }

    /**
     * Wp topics open the watch-party screen; any other type opens the chat screen.
     */
    internal fun postNewTopic(topic: Topic) {
        if (topic.type == TopicType.WP) {
            _viewEvents.trySend(OpenWatchPartyEvent(topic.chatId))
        } else {
            _viewEvents.trySend(NavigateToChat(topic.chatId))
        }
    }

    /**
     * Participant ids other than the current user, in a set so duplicates collapse; isLoading
     * stays true until consume returns.
     */
    fun createWp() {
        val participants =
            currentState.topic?.participants.orEmpty().map { it.chatUserId }.filter {
                it != session.tinodeUserId
            }.toSet()
        viewModelScope.launch {
            updateState {
                copy(isLoading = true)
            }
            consume(chatInviteUseCase.createWp(participants),
                consumer = { topic ->
                    topic?.let {
                        postNewTopic(it)
                    }
                })
            updateState {
                copy(isLoading = false)
            }
        }
    }

    /**
     * The given id is passed as the only member of a new CHAT topic; the resulting topic is routed
     * through postNewTopic.
     */
    fun openChat(chatId: String) {
        viewModelScope.launch {
            consume(chatInviteUseCase.create(setOf(chatId), TopicType.CHAT),
                consumer = { topic ->
                    topic?.let {
                        postNewTopic(it)
                    }
                })
        }
    }

    /**
     * Stores the reply target that sendMessage reads and then clears.
     */
    override fun replyToMessage(message: ChatMessage?) {
        updateState {
            copy(replyToMessage = message)
        }
    }

    override fun replyToMessage(): ChatMessage? {
        return currentState.replyToMessage
    }

    /**
     * Sends a chat-level reaction; unlike sendEmoji it names no message.
     */
    override fun sendReaction(emoji: CharSequence) {
        viewModelScope.launch {
            messagingRepo.sendReaction(currentState.chatId, emoji)
        }
    }

    /**
     * The qualified super call runs BaseChatViewModel's clear implementation.
     */
    override fun clear() {
        super<BaseChatViewModel>.clear()
    }

    private companion object {
        const val TAG = "ChatViewModel"
    }
}
