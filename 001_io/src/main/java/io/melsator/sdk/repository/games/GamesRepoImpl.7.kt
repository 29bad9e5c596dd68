package io.melsator.sdk.repository.games

import com.melsator.interactive.feed.FeedGrpc
import com.melsator.interactive.feed.SubmitInplayRequest
import io.melsator.common.data.grpc.GrpcService
import io.melsator.common.data.grpc.unaryRpc
import io.melsator.common.dispatcher.SLRCoroutineDispatcherProvider
import io.melsator.common.session.Session
import io.melsator.common.utils.SLRLog
import io.melsator.sdk.model.games.Question
import io.melsator.sdk.repository.notifications.NotificationRepo
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.withContext

class GamesRepoImpl(
    private val grpcService: GrpcService,
    private val session: Session,
    private val notificationRepo: NotificationRepo,
    private val dispatcherProvider: SLRCoroutineDispatcherProvider,
) : GamesRepo {

    private var lastQuestion: Question? = null

    @Volatile
    private var eventId: Long? = null

    private var coroutineScope: CoroutineScope? = null
    /**
     * Buffered so close signals sent with no collector attached are queued instead of suspending
     * the sender.
     */
    private val closeChannel: Channel<String> = Channel(Channel.BUFFERED)
    private var subscriptionJob: Job? = null
    private val displayedQuestionsIds: ConcurrentHashMap<Long, MutableSet<String>> =
        ConcurrentHashMap()
    private var connected: Boolean = false

    private companion object {
        /**
         * Sentinel meaning no event is subscribed; stored on disconnect instead of a null id.
         */
        const val UNSPECIFIED_EVENT_ID: Long = -1
    }

    /**
     * Marks the question opened before any load, so it is recorded even when the load below
     * returns null or throws.
     */
    override suspend fun getQuestion(questionId: String, extended: Boolean): Question? {
        markQuestionOpened(questionId)
        if (extended) {
            lastQuestion = loadExtendedQuestion(questionId)
        } else {
            // Non-extended requests reuse the cached question when the id matches; an extended
            // request always reloads and replaces the cache.
            if (lastQuestion?.id != questionId) {
                lastQuestion = loadQuestion(questionId)
            }
        }
        return lastQuestion
    }

    // Emits once a close signal arrives for the given question.
    override fun shouldClose(questionId: String?): Flow<Boolean> =
        closeChannel.receiveAsFlow()
            .distinctUntilChanged()
            .filter { it == questionId }
            .map { true }
            .flowOn(dispatcherProvider.io)

    override fun dismiss(questionId: String) {
        saveAnsweredQuestionId(questionId)
        setResultNotified(questionId)
    }

    override fun onConnectionStateChanged(connected: Boolean) {
        this.connected = connected
        // On reconnect, resubscribes to the current event if one is set; on disconnect, stops the
        // subscription and resets the subscribed id.
        if (connected) {
            eventId?.let { subscribe(it) }
        } else {
            subscriptionJob?.cancel()
            setSubscribedEventId(UNSPECIFIED_EVENT_ID)
        }
    }

    override fun clear() {
        clearInternal()
        displayedQuestionsIds.clear()
        coroutineScope?.cancel()
        coroutineScope = null
    }

    override suspend fun isOnboardingAccessible(): Boolean =
        !isOnboardingPassed() &&
                session.isLoggedIn &&
                isGameActive() &&
                session.gameOptions.isOnboardingEnabled

    override suspend fun passOnboarding(): Result<Unit> = withContext(dispatcherProvider.io) {
        runCatching {
            notificationRepo.deletePredictionOnboardingNotifications()
            setOnboardingPassed()
            // The active question is shown only when it was held back for onboarding and the game
            // is still active.
            if (isOnboardingCompleteRequiredForQuestion()) {
                if (isGameActive()) {
                    showActiveQuestion()
                }
            }
            eventId?.let {
                grpcService.getManagedChannel().unaryRpc(
                    method = FeedGrpc.getSubmitInplayMethod(),
                    request = SubmitInplayRequest.newBuilder()
                        .setData(
                            SubmitInplayRequest
                                .SubmitRequestData.newBuilder()
                                .setEventId(it.toInt())
                        )
                        .build()
                )
            }
        }.onFailure {
            // Failures are logged and returned as a failed Result, not rethrown.
            SLRLog.e(
                "ResultExtensions",
                it.message,
                it
            )
        }
    }

    override fun isOnboardingPassed(): Boolean = eventId?.let {
        session.onboardingEventIds.contains(it.toString())
    } ?: false

    /**
     * Ids are grouped per event; with no event set the id is dropped.
     */
    override fun addShowedQuestionId(id: String) {
        eventId?.let { notNullEvent ->
            val questionIds = displayedQuestionsIds[notNullEvent] ?: mutableSetOf()
            questionIds.add(id)
            displayedQuestionsIds[notNullEvent] = questionIds
        }
    }
}
