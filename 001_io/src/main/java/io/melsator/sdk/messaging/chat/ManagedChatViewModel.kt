/*
 * Backs a managed group chat screen by keeping a ManagedChatState that the UI reads through the
 * stateSlice flows declared at the top of the class. From construction it collects network state
 * and group session events, and it shows a promo tooltip after a delay, before any topic is known.
 * Once init receives a topic id, it launches coroutines in viewModelScope that feed chat details,
 * paged messages, failed messages, on-call participant counts, typing indicators and reactions
 * into that state. Most user actions need topicId or a message and forward to MessagingRepo.
 * Successful sends and resends are reported to AnalyticsRepo, which the class also implements by
 * delegating to the injected instance.
 */
@file:JvmName("ManagedChatViewModelKt")
@file:JvmMultifileClass

package io.melsator.sdk.messaging.chat

import android.os.Parcelable
import androidx.lifecycle.viewModelScope
import androidx.paging.cachedIn
import io.melsator.common.data.notifications.InAppNotificationsService
import io.melsator.common.dispatcher.SLRCoroutineDispatcherProvider
import io.melsator.common.extensions.catchDefault
import io.melsator.common.mvi.SLRViewModel
import io.melsator.common.session.ManagedGroupSessionProvider
import io.melsator.common.session.PromoSession
import io.melsator.common.session.Session
import io.melsator.common.utils.SLRLog
import io.melsator.sdk.messaging.common.MessengerPromo
import io.melsator.sdk.model.analytics.CommonCategory
import io.melsator.sdk.model.analytics.InteractionActionType
import io.melsator.sdk.model.analytics.TopicType
import io.melsator.sdk.model.messaging.ChatMessage
import io.melsator.sdk.model.messaging.ChatMessageStatus
import io.melsator.sdk.model.messaging.TypingIndicator
import io.melsator.sdk.model.tinodecontact.TinodeContact
import io.melsator.sdk.repository.analytics.AnalyticsRepo
import io.melsator.sdk.repository.messaging.MessagingRepo
import io.melsator.sdk.usecases.ChatMessagesUseCase
import io.melsator.sdk.usecases.NetworkConnectionUseCase
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

private const val TAG = "ManagedChatViewModel"
/**
 * Minimum gap in milliseconds between typing notifications sent by sendTyping: 3_000 allows at
 * most one send every three seconds.
 */
private const val TYPING_INDICATOR_THROTTLE_INTERVAL = 3_000L

internal class ManagedChatViewModel(
    private val messagingRepo: MessagingRepo,
    internal val session: Session,
    private val chatMessagesUseCase: ChatMessagesUseCase,
    private val dispatcherProvider: SLRCoroutineDispatcherProvider,
    internal val analyticsRepo: AnalyticsRepo,
    private val networkConnectionUseCase: NetworkConnectionUseCase,
    private val inAppNotificationsService: InAppNotificationsService,
    private val managedGroupSessionProvider: ManagedGroupSessionProvider,
    promoSession: PromoSession,
) : SLRViewModel<ManagedChatState>(initialState = ManagedChatState(), dispatcherProvider),
    BaseChatViewModel, AnalyticsRepo by analyticsRepo {
    val title = stateSlice { it.title }
    val participantsCount = stateSlice { it.participantsCount() }
    val hasMessages = stateSlice { it.hasMessages }
    /**
     * filterNotNull keeps this flow silent until init has stored the first paging data, so
     * collectors never receive null.
     */
    val chatMessages =
        stateSlice { it.chatMessages }
            .filterNotNull()
    val failedChatMessages =
        stateSlice { it.failedChatMessages }
            .filterNotNull()
    val networkConnection = stateSlice { it.networkConnection }
    val typingUsersIndicator = stateSlice { it.typingUsersIndicator }
    val showPromo = stateSlice { it.promo }

    override var recyclerViewState: Parcelable? = null
    /**
     * Null until init is called, so every method that returns early on a null topicId does nothing
     * before then; init also compares against it to spot a repeat call with the same id.
     */
    internal var topicId: String? = null

    /**
     * Most recent typing indicator for the topic, null until init reads it from the repository.
     */
    internal var lastTypingIndicator: TypingIndicator? = null
    /**
     * Holds the latest sendTyping coroutine, which sendTyping checks to throttle calls.
     */
    private var typingIndicatorJob: Job? = null

    private val promoHelper = MessengerPromoHelper(promoSession)

    init {
        // Runs for the view model's lifetime and copies each connectivity value into state.
        viewModelScope.launch {
            networkConnectionUseCase.state.collect { connected ->
                updateState {
                    copy(networkConnection = connected)
                }
            }
        }

        viewModelScope.launch {
            managedGroupSessionProvider.events
                .collect {
                    // Events that arrive before init are dropped because no topic is known yet;
                    // later ones refresh the title for the current topic.
                    val topicId = topicId ?: return@collect
                    updateState { copy(title = managedGroupSessionProvider.getManagedGroupTitle(topicId)) }
                }
        }
        // Collected in its own coroutine, independent of the title refresh above; viewModelScope
        // is supervised, so one collector failing or suspending does not stop the other.
        viewModelScope.launch { managedGroupSessionProvider.events.collect(GroupSessionCollector(this@ManagedChatViewModel)) }

        checkHintsTooltips()
    }

    private fun checkHintsTooltips() {
        viewModelScope.launch {
            // Each call launches its own two-second wait before asking promoHelper for the next
            // tooltip, so calling it twice in quick succession schedules two lookups.
            delay(2000)
            val tooltip = promoHelper.next()
            updateState { copy(promo = tooltip) }
        }
    }

    /**
     * Calling this again with the same id does nothing, so repeated screen setup does not start
     * duplicate collectors.
     */
    fun init(topicId: String) {
        if (this.topicId != topicId) {
            this.topicId = topicId
            // The title is read synchronously so the header is filled before any stream emits.
            updateState { copy(title = managedGroupSessionProvider.getManagedGroupTitle(topicId)) }

            // Runs on the default dispatcher: equal consecutive chats are dropped, catchDefault is
            // applied with the tag, and null chats are skipped before they reach the domain
            // collector.
            viewModelScope.launch(dispatcherProvider.default) {
                messagingRepo.observeChat(topicId)
                    .distinctUntilChanged()
                    .catchDefault("ManagedChatViewModel")
                    .filterNotNull()
                    .collect(ManagedChatDomainCollector(this@ManagedChatViewModel))
            }

            viewModelScope.launch {
                // cachedIn keeps the paging data alive in viewModelScope so a re-collecting UI
                // reuses it, and flowOn moves upstream paging work to the io dispatcher;
                // hasMessages becomes true once any PagingData arrives, whatever its size.
                chatMessagesUseCase.paginatedMessagesSource(topicId)
                    .cachedIn(viewModelScope)
                    .flowOn(dispatcherProvider.io)
                    .collect { messages ->
                        updateState {
                            copy(
                                chatMessages = messages,
                                hasMessages = true,
                            )
                        }
                    }
            }

            viewModelScope.launch {
                // Uses the same caching and dispatcher setup as the main list, but stores its
                // results in a separate state field.
                chatMessagesUseCase.paginateFailedMessagesSource(topicId)
                    .cachedIn(viewModelScope)
                    .flowOn(dispatcherProvider.io)
                    .collect { failedMessages ->
                        updateState { copy(failedChatMessages = failedMessages) }
                    }
            }

            viewModelScope.launch(dispatcherProvider.default) {
                // Only the count of on-call participants is kept: a null list counts as 0, and
                // repeated counts are dropped, so emissions of 3, 3, 4 reach the collector as 3,
                // 4.
                managedGroupSessionProvider.getManagedGroupOnCallParticipants(topicId)
                    .map { it.orEmpty().size }
                    .distinctUntilChanged()
                    .collect(MemberCountCollector(this@ManagedChatViewModel, null, topicId))
            }

            viewModelScope.launch {
                // The current indicator is read before the flow is collected, so the starting
                // value is in place when the first update arrives.
                lastTypingIndicator = messagingRepo.getTypingIndicator(topicId)

                messagingRepo.observeTypingIndicator(topicId)
                    .filterNotNull()
                    .collect(ManagedTypingIndicatorCollector(this@ManagedChatViewModel))
            }

            viewModelScope.launch {
                messagingRepo.subscribeToChatReaction(topicId)
                    .filterNotNull()
                    .collect(ParticipantReactionCollector(this@ManagedChatViewModel))
            }
        }
    }

    override fun sendTyping() {
        if (typingIndicatorJob?.isActive == true) return
        val topicId = topicId ?: return
        // Cancelling here only touches a finished job, since an active one returned above.
        typingIndicatorJob?.cancel()
        // the job stays active for the throttle interval, so calls in between are ignored
        typingIndicatorJob =
            viewModelScope.launch {
                messagingRepo.sendTyping(topicId)
                delay(TYPING_INDICATOR_THROTTLE_INTERVAL)
            }
    }

    /**
     * hasMessages is nullable in state, and both null and false give false.
     */
    override fun hasMessages(): Boolean = currentState.hasMessages == true

    /**
     * A missing chat, topic or seq counts as 0, so a chat that has not loaded reports as empty.
     */
    override fun emptySeq(): Boolean = (currentState.chat?.topic?.seq ?: 0) == 0

    /**
     * Matches participants on chatUserId against the session's tinodeUserId, giving null before
     * chat details load or when the user is not listed.
     */
    override val currentParticipant: TinodeContact? get() =
        currentState.chat?.topic?.participants?.find {
            it.chatUserId == session.tinodeUserId
        }

    override fun sendEmoji(
        emoji: String,
        message: ChatMessage,
    ) {
        val topicId = topicId ?: return
        viewModelScope.launch {
            // The emoji is sent as a reply to the given message, which is referenced by its seqId
            // as text.
            messagingRepo.sendEmoji(
                chatId = topicId,
                content = emoji,
                replyToMessage = message.seqId.toString(),
            )
        }
    }

    override fun sendMessage(text: String) {
        SLRLog.d(TAG, "Send message $text")
        SLRLog.d(TAG, "Send replyToMessage ${currentState.replyToMessage}")
        val topicId = topicId ?: return
        // A reply target with seqId 0 counts as no reply. The value is captured here, before the
        // coroutine below clears replyToMessage.
        val seqId = currentState.replyToMessage?.seqId?.takeIf { it != 0 }?.toString()
        viewModelScope.launch {
            // The reply draft is cleared before the send result is known, so a failed send does
            // not restore it.
            updateState { copy(replyToMessage = null) }

            messagingRepo.sendMessage(
                chatId = topicId,
                content = text,
                replyToMessage = seqId,
                type = "fantasy",
            ).onSuccess {
                // Analytics fire only on success, passing the sent message's id and topic id,
                // either of which may be null.
                analyticsRepo.triggerInteractionEvent(
                    actionType = InteractionActionType.MESSAGE,
                    category = CommonCategory.FANTASY,
                    topicId = it?.id,
                    topicType = TopicType.MESSAGE,
                    parentTopicId = it?.topicId,
                    parentTopicType = TopicType.CHAT,
                )
            }
        }
    }

    override fun resendMessage(message: ChatMessage) {
        viewModelScope.launch {
            // Does not need topicId, so it works before init; analytics match sendMessage.
            messagingRepo.resendMessage(message)
                .onSuccess {
                    analyticsRepo.triggerInteractionEvent(
                        actionType = InteractionActionType.MESSAGE,
                        category = CommonCategory.FANTASY,
                        topicId = it?.id,
                        topicType = TopicType.MESSAGE,
                        parentTopicId = it?.topicId,
                        parentTopicType = TopicType.CHAT,
                    )
                }
        }
    }

    override fun removeMessage(message: ChatMessage) {
        viewModelScope.launch {
            messagingRepo.deleteMessage(message)
        }
    }

    override fun messageRead(messages: List<ChatMessage>) {
        // Only the first message in list order with status Success, Delivered or Read is passed
        // on; an empty list, or one with no message in those statuses, sends nothing, and the call
        // is made without launching a coroutine.
        messages
            .firstOrNull {
                val statuses =
                    listOf(
                        ChatMessageStatus.Success,
                        ChatMessageStatus.Delivered,
                        ChatMessageStatus.Read,
                    )
                it.status in statuses
            }?.let {
                messagingRepo.messageRead(it)
            }
    }

    override fun onResume() {
        val topicId = topicId ?: return
        // Passes true while the screen is resumed and onPause passes false, for this topic only;
        // both do nothing before init.
        inAppNotificationsService.pauseNotifications(true, topicId)
    }

    override fun onPause() {
        val topicId = topicId ?: return
        inAppNotificationsService.pauseNotifications(false, topicId)
    }

    override fun replyToMessage(message: ChatMessage?) {
        updateState { copy(replyToMessage = message) }
    }

    override fun replyToMessage(): ChatMessage? = currentState.replyToMessage

    override fun sendReaction(emoji: CharSequence) {
        val topicId = topicId ?: return
        viewModelScope.launch {
            // The reaction is sent for the whole topic rather than for a message.
            messagingRepo.sendReaction(
                topicId = topicId,
                emoji = emoji,
            )
        }
    }

    override fun triggerInteraction(type: InteractionActionType) {
        // Calls the delegated AnalyticsRepo method with only the action type.
        triggerInteractionEvent(type)
    }

    override fun hideTooltips(promo: MessengerPromo) {
        // Hiding a promo schedules the next lookup after the two-second delay.
        promoHelper.hide(promo)
        checkHintsTooltips()
    }

    override fun clear() {
        // Calls the BaseChatViewModel implementation by naming that supertype explicitly.
        super<BaseChatViewModel>.clear()
    }
}
