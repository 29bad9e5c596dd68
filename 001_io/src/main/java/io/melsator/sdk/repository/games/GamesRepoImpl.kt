/*
 * Keeps the client-side state of an interactive games feature for one event at a time and talks to
 * the feed, leaderboard and heartbeat services over gRPC. subscribe() builds a fresh coroutine
 * scope that reacts to login changes and stream data updates. subscribe(eventId) opens a question
 * stream whose items pass checkOptIn, then showQuestion and showSpoilerPrevented, while
 * processQuestion filters synced or streamed DTOs that are closed, resolved, answered or inactive.
 * Answered, notified and onboarding ids persist in the Session; displayed ids and per-event
 * counters live in maps; score, settings and the active question are published through StateFlows.
 * Most jobs launch through the nullable coroutineScope, so they are skipped until subscribe() has
 * created it and again after clear() drops it.
 */
package io.melsator.sdk.repository.games

import io.melsator.common.extensions.safeResult
import androidx.compose.ui.text.font.FontFamily
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import com.grpc.heartbeat.v1.HeartBeatCheckRequest
import com.grpc.heartbeat.v1.HeartBeatGrpc
import com.melsator.interactive.common.Pagination
import com.melsator.interactive.common.Question as QuestionDto
import com.melsator.interactive.common.QuestionStatus
import com.melsator.interactive.common.QuestionType as QuestionTypeDto
import com.melsator.interactive.feed.FeedGrpc
import com.melsator.interactive.feed.FeedListRequest
import com.melsator.interactive.feed.GetQuestionRequest
import com.melsator.interactive.feed.GetRequest
import com.melsator.interactive.feed.QuestionByUserRequest
import com.melsator.interactive.feed.QuestionDetailRequest
import com.melsator.interactive.feed.QuestionSubscriptionRequest
import com.melsator.interactive.feed.SubmitAnswerRequest
import com.melsator.interactive.feed.SubmitInplayRequest
import com.melsator.interactive.feed.SubscriptionRequest
import com.melsator.interactive.feed.SyncQuestionRequest
import com.melsator.interactive.leaderboard.LeaderboardGrpc
import com.melsator.interactive.leaderboard.ListRequest
import com.melsator.interactive.leaderboard.SummaryRequest
import io.melsator.common.data.grpc.GrpcService
import io.melsator.common.data.grpc.serverStreamingRpc
import io.melsator.common.data.grpc.unaryRpc
import io.melsator.common.data.notifications.InAppNotificationsService
import io.melsator.common.data.notifications.NotificationUtil
import io.melsator.common.dispatcher.SLRCoroutineDispatcherProvider
import io.melsator.common.dispatcher.provideCoroutineScope
import io.melsator.common.extensions.isCancellationError
import io.melsator.common.extensions.parseColor
import io.melsator.common.session.EventSessionProvider
import io.melsator.common.session.Session
import io.melsator.common.utils.DateUtil
import io.melsator.common.utils.SLRLog
import io.melsator.sdk.MelsaTor
import io.melsator.sdk.model.games.Factoid
import io.melsator.sdk.model.games.GamesScore
import io.melsator.sdk.model.games.GamesSettings
import io.melsator.sdk.model.games.HistoryItem
import io.melsator.sdk.model.games.LeaderboardHomeScore
import io.melsator.sdk.model.games.LeaderboardLeader
import io.melsator.sdk.model.games.MelsaTorGamesPoints
import io.melsator.sdk.model.games.Question
import io.melsator.sdk.model.games.QuestionAnswer
import io.melsator.sdk.model.games.QuestionAppearance
import io.melsator.sdk.model.games.QuestionType
import io.melsator.sdk.model.games.toDomain
import io.melsator.sdk.model.games.toHistoryItem
import io.melsator.sdk.model.games.toHomeScore
import io.melsator.sdk.model.games.toLeader
import io.melsator.sdk.model.sdksettings.GamesOverlaySettings
import io.melsator.sdk.repository.games.pagingsource.HistoryCache
import io.melsator.sdk.repository.games.pagingsource.HistoryPagingSource
import io.melsator.sdk.repository.games.pagingsource.LeadersPagingSource
import io.melsator.sdk.repository.notifications.NotificationRepo
import io.melsator.sdk.repository.tinodecontacts.TinodeContactRepo
import java.util.Date
import java.util.LinkedHashSet
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicLong
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

private const val G_TAG = "GamesRepoImpl"

private const val TAG = "GamesRepoImpl"

/**
 * Page size for the history pager and each HistoryPagingSource; the leaderboard pager uses its own
 * size of 20.
 */
internal const val PAGE_SIZE = 25

/**
 * Implements GamesRepo. Other classes in the package reach the internal members to show questions,
 * load leaders and history, and mark questions as new.
 */
internal class GamesRepoImpl(
    private val grpcService: GrpcService,
    internal val session: Session,
    private val tinodeRepo: TinodeContactRepo,
    private val eventSessionProvider: EventSessionProvider,
    internal val inAppNotificationsService: InAppNotificationsService,
    private val notificationRepo: NotificationRepo,
    private val dispatcherProvider: SLRCoroutineDispatcherProvider
) : GamesRepo {
    /**
     * Cached question returned by getQuestion. It is cleared when a closed question with the same
     * id reaches isUpdate, replaced by the resolved version of a prediction, and patched in place
     * by saveAnswersToQuestionsDB.
     */
    internal var lastQuestion: Question? = null

    /**
     * Event the repo works on, read from several coroutines. While it is null, the loaders throw
     * inside runCatching and return null, empty or failed results, and the onboarding, counter and
     * displayed-id helpers do nothing or return false or 0.
     */
    @Volatile
    internal var eventId: Long? = null
    /**
     * Created by subscribe() and cancelled by clear(). While it is null, every
     * coroutineScope?.launch here is silently skipped.
     */
    private var coroutineScope: CoroutineScope? = null

    /**
     * Handed out mutably by getFactoidStateFlow so that callers can publish to it; no method in
     * this class assigns it.
     */
    internal val factoidStateFlow: MutableStateFlow<Pair<String, Factoid>?> = MutableStateFlow(null)
    /**
     * Current promotion question, emitted by observePromotion when non-null. validateQuestion
     * resets it when an inactive promotion with the same id arrives.
     */
    internal val promotionStateFlow: MutableStateFlow<Question?> = MutableStateFlow(null)

    /**
     * Each launcher cancels its previous job before starting a new one, so a new request
     * supersedes the pending one of the same kind.
     */
    private var subscriptionJob: Job? = null
    private var gameStateJob: Job? = null
    private var activeQuestionJob: Job? = null
    private var gamesScoreJob: Job? = null
    private var dashboardUpdatesJob: Job? = null

    // Map of eventId to set of questionId
    private val displayedQuestionsIds: ConcurrentHashMap<Long, MutableSet<String>> = ConcurrentHashMap()
    /**
     * A value of -1 means no subscription. subscribe(eventId) swaps it in to detect a repeat call,
     * and proceedQuestionId keys newQuestions by it.
     */
    internal val subscribedEventId = AtomicLong(-1)
    /**
     * Last value passed to onConnectionStateChanged; restoreSubscriptionIfConnected retries only
     * while it is true.
     */
    private var connected = false
    /**
     * Set once the onboarding was shown, or was skipped because it is disabled, so
     * gameStateChanged does not show it again; clearInternal resets it.
     */
    internal var isOnboardingDisplayed = false

    /**
     * Count of distinct questions per event id. countedQuestions holds every id already counted,
     * across all events, so each id raises a counter at most once.
     */
    private val gameCounters: ConcurrentHashMap<Long, Int> = ConcurrentHashMap()
    private val countedQuestions: MutableSet<String> = mutableSetOf()

    private val _gamesScore: MutableStateFlow<GamesScore?> = MutableStateFlow(null)
    internal val _gamesSettings: MutableStateFlow<GamesSettings?> = MutableStateFlow(null)
    internal val _gamesOverlaySettings: MutableStateFlow<GamesOverlaySettings?> = MutableStateFlow(null)
    /**
     * Latest question seen by processQuestion. It is set before any filtering, so observeQuestion
     * also receives closed or answered versions.
     */
    private val activeQuestion: MutableStateFlow<Question?> = MutableStateFlow(null)

    /**
     * Per-event sets of question ids to mark as new. proceedQuestionId replaces the sets as a
     * whole, and completing a history collection resets the current one.
     */
    internal val newQuestions: ConcurrentHashMap<Long, Set<String>> = ConcurrentHashMap()

    override val gamesScore: StateFlow<GamesScore?> = _gamesScore.asStateFlow()
    override val gamesSettings: StateFlow<GamesSettings?> = _gamesSettings.asStateFlow()
    override val gamesOverlaySettings: StateFlow<GamesOverlaySettings?> = _gamesOverlaySettings.asStateFlow()

    /**
     * Set by the pager factories in getHistory and getLeaderboard and nulled when their flows
     * complete. Non-null means a screen is collecting, which fetchHistory, fetchLeaderboard and
     * proceedQuestionId check.
     */
    private var historyPagingSource: HistoryPagingSource? = null
    private var leadersPagingSource: LeadersPagingSource? = null

    /**
     * Shared with every HistoryPagingSource the pager creates. submit, isUpdate and the prediction
     * result path patch entries here through updateQuestion before invalidating the source.
     */
    internal val historyCache = HistoryCache(5 * 5)

    /**
     * Time of the last leaderboard refresh. A null value acts as 0, so the first fetchLeaderboard
     * call always invalidates.
     */
    private var leadersUpdatesTimeMillis: Long? = null
    /**
     * Throttle stamp for unforced score refreshes. It is also set by each history page load and
     * reset by clearInternal and when history collection ends.
     */
    private var gamesScoreUpdatesTimeMillis: Long? = null

    private var heartBeatJob: Job? = null

    /**
     * Ids of questions waiting in showSpoilerPrevented. loadHistoryItems hides them, so history
     * does not list a question before it is shown.
     */
    private val spoilerPreventedQuestionIds: MutableSet<String> = mutableSetOf()

    /**
     * Restarts a loop that waits 5 minutes (5*60*1000 ms) and then sends the heartbeat Check
     * request, so the first call comes after the first wait. The loop ends only when its job or
     * the scope is cancelled.
     */
    internal fun sendHeartbeat() {
        heartBeatJob?.cancel()
        heartBeatJob = coroutineScope?.launch {
            while (true) {
                delay(5 * 60 * 1000)

                unaryRpc(
                    grpcService.managedChannel,
                    HeartBeatGrpc.getCheckMethod(),
                    HeartBeatCheckRequest.newBuilder().build()
                )
            }
        }
    }

    /**
     * Stores the id, mapping null to -1, and mirrors it into the debug session when one exists,
     * also clearing that session's logged question.
     */
    private fun setSubscribedEventId(id: Long?) {
        subscribedEventId.set(id ?: -1)

        MelsaTor.debugSession?.run {
            logGamesQuestion(null)
            // -1 stands for no subscribed event
            logGamesSubscribedEventId(id.takeUnless { id == -1L })
        }
    }

    /**
     * Resets the per-event flows, throttle stamps, onboarding flag and spoiler-held ids. It
     * cancels the subscription, active-question, game-state, score and heartbeat jobs, but keeps
     * the scope, displayed ids, counters and caches, which clear() partly handles.
     */
    internal fun clearInternal() {
        _gamesScore.value = null
        _gamesSettings.value = null
        _gamesOverlaySettings.value = null

        leadersUpdatesTimeMillis = null
        gamesScoreUpdatesTimeMillis = null

        // Resetting to -1 lets a later subscribe with the previous event id go through instead of
        // being taken as a repeat.
        setSubscribedEventId(-1L)

        isOnboardingDisplayed = false

        spoilerPreventedQuestionIds.clear()

        subscriptionJob?.cancel()
        activeQuestionJob?.cancel()

        gameStateJob?.cancel()
        gamesScoreJob?.cancel()
        heartBeatJob?.cancel()
    }

    /**
     * Cancels any pending request, so only the latest call's delay applies.
     */
    internal fun showActiveQuestion(delay: Long = 0) {
        SLRLog.i(G_TAG, "showActiveQuestion $delay")

        activeQuestionJob?.cancel()
        activeQuestionJob = coroutineScope?.launch {
            // After the delay the active question is loaded for the current event and shown.
            ShowActiveQuestionLambda(delay, this@GamesRepoImpl).invoke()
        }
    }

    /**
     * Prefers the cached settings. Only when they are absent does it fetch them, which also caches
     * them; a failed fetch counts as inactive.
     */
    private suspend fun isGameActive(): Boolean {
        val activeState = _gamesSettings.value?.isActive
            ?: fetchGamesSettings().getOrNull()?.isActive // request actual state
        return activeState == true
    }

    /**
     * Chooses between a game-end notice, the onboarding and a plain score refresh; every path that
     * finishes ends in fetchGamesScore. A given isActive overrides the settings lookup.
     */
    internal fun gameStateChanged(isActive: Boolean? = null) {
        gameStateJob?.cancel()
        gameStateJob = coroutineScope?.launch {
            // Logged-out users only get the score refresh, which in that case clears the score.
            if (!session.isLoggedIn()) return@launch fetchGamesScore()

            val activeState = isActive ?: isGameActive()
            val onboardingPassed = isOnboardingPassed()

            if (!activeState) {
                // Game Ended
                if (onboardingPassed) {
                    // The game-end notice goes only to users who passed the onboarding for this
                    // event.
                    inAppNotificationsService.notifyGameEnd(
                        gamesOverlaySettings.value?.onboardingNotification
                    )
                }
                return@launch fetchGamesScore()
            }

            if (!session.gameOptions.isOnboardingEnabled) {
                // Onboarding is disabled, treat it as already displayed
                isOnboardingDisplayed = true
                return@launch fetchGamesScore()
            }

            // The onboarding was already shown this session, or passed for this event, so there is
            // nothing to show.
            if (isOnboardingDisplayed || onboardingPassed) return@launch fetchGamesScore()

            // Onboarding is not passed yet, display it.
            delay(5 * 1_000)

            // Settings are read after the wait, so values that arrived during it are used.
            val onboarding = gamesOverlaySettings.value?.onboardingNotification

            if (onboarding != null && onboarding.visible) {
                // The conditions are checked again after the wait. isOnboardingDisplayed becomes
                // true whenever the notification is visible, even if these checks suppress it.
                if (!isOnboardingPassed() &&
                    session.gameOptions.showGamificationNotificationOnboarding &&
                    session.gameOptions.isOnboardingEnabled
                ) {
                    inAppNotificationsService.notifyGameOnboarding(
                        gamesOverlaySettings.value?.onboardingNotification
                    )
                }
                isOnboardingDisplayed = true
            }

            fetchGamesScore()
        }
    }

    /**
     * Appends the event id as a string to the session list, so the pass is stored per event; with
     * no eventId nothing is stored.
     */
    private fun setOnboardingPassed() {
        eventId?.let { eventId ->
            session.onboardingEventIds = (session.onboardingEventIds + listOf(eventId.toString())).toMutableList()
        }
    }

    private fun isResultNotified(questionId: String): Boolean =
        session.resultNotifiedQuestionsIds.contains(questionId)

    /**
     * Copies the session list, edits the copy and writes the whole list back, so the session
     * setter receives a new list on each call.
     */
    internal fun setResultNotified(questionId: String, notified: Boolean = true) {
        val list = session.resultNotifiedQuestionsIds.toMutableList()
        if (notified) {
            list.add(questionId)
        } else {
            list.remove(questionId)
        }
        session.resultNotifiedQuestionsIds = list
    }

    /**
     * getAndSet both claims the id and detects a repeat. A second call with 7 returns at once and
     * leaves the running stream alone.
     */
    internal fun subscribe(eventId: Long) {
        if (subscribedEventId.getAndSet(eventId) == eventId) {
            return
        }
        // Stores the same id again and updates the debug session log.
        setSubscribedEventId(eventId)
        // The previous stream is cancelled, so one subscription stream stays open per repo.
        subscriptionJob?.cancel()
        subscriptionJob = coroutineScope?.launch {
            try {
                // Errors raised while collecting go to .catch, and errors thrown outside it go to
                // the outer catch. Both end in onSubscriptionFailure, which may resubscribe.
                grpcService.managedChannel.serverStreamingRpc(
                    FeedGrpc.getSubscriptionMethod(),
                    SubscriptionRequest.newBuilder()
                        .setEventId(eventId.toString())
                        .build()
                )
                    .let { SubscriptionQuestionFlow(it, this@GamesRepoImpl, eventId) }
                    .catch { onSubscriptionFailure(it) }
                    .filterNotNull()
                    .collect { question ->
                        if (checkOptIn(question)) {
                            // Questions of opt-in types are dropped here while the opt-in rule is
                            // unmet.
                            showQuestion(question)
                        }
                    }
            } catch (e: Throwable) {
                onSubscriptionFailure(e)
            }
        }
    }

    /**
     * Cancellation is ignored, so a deliberate cancel of subscriptionJob does not trigger a retry.
     */
    internal fun onSubscriptionFailure(exception: Throwable) {
        if (exception.isCancellationError().not()) {
            SLRLog.w(TAG, "onSubscriptionFailure", exception)
            restoreSubscriptionIfConnected()
        }
    }

    /**
     * The subscribed id is reset first because subscribe would otherwise see the same id and
     * return without reconnecting. The retry runs after 5 s, only if still connected and an
     * eventId is set.
     */
    private fun restoreSubscriptionIfConnected() {
        if (!connected) return
        setSubscribedEventId(-1)
        coroutineScope?.launch {
            delay(5_000L)
            eventId?.let { eventId ->
                if (connected) {
                    subscribe(eventId)
                }
            }
        }
    }

    /**
     * Poll, trivia and prediction questions pass only when no opt-in is required or the onboarding
     * was passed; other types pass unconditionally. For example, a trivia question with optIn=true
     * and no passed onboarding returns false.
     */
    internal fun checkOptIn(question: Question): Boolean {
        val needCheck =
            question.type == QuestionType.POLL || question.type == QuestionType.TRIVIA || question.type == QuestionType.PREDICTIONS
        val optIn =
            !needCheck || !isOnboardingCompleteRequiredForQuestion() || isOnboardingPassed()
        SLRLog.i(TAG, "checkOptIn questionId=${question.id} questionType=${question.type} result=$optIn")
        return optIn
    }

    private fun isOnboardingCompleteRequiredForQuestion(): Boolean =
        gamesOverlaySettings.value?.onboardingNotification?.optIn == true

    /**
     * Holds the id as spoiler-prevented, waits through showSpoilerPrevented, then checks the
     * displayed set again because the question may have been shown during the wait.
     */
    internal suspend fun showQuestion(question: Question) {
        SLRLog.i(TAG, "showQuestion start $question")
        if (isDisplayedQuestion(question).not()) {
            spoilerPreventedQuestionIds.add(question.id)
            showSpoilerPrevented(
                questionTime = when (question.type) {
                    // A promotion uses time 0, which makes the delay zero or negative, so it shows
                    // at once.
                    QuestionType.PROMOTION -> 0L
                    else -> question.streamTime ?: question.activatedAt?.time
                }
            ) {
                if (isDisplayedQuestion(question).not()) {
                    spoilerPreventedQuestionIds.remove(question.id)
                    // The display runs in its own job on the repo scope, so the waiting code does
                    // not block on it.
                    coroutineScope?.launch {
                        ShowQuestion(question, this@GamesRepoImpl)()
                    }
                } else {
                    SLRLog.i(TAG, "question already shown $question")
                }
            }
        } else {
            SLRLog.i(TAG, "question already shown $question")
        }
    }

    /**
     * Looks only in the current event's set and returns false when eventId is null.
     */
    private fun isDisplayedQuestion(question: Question): Boolean =
        eventId?.let { eventId ->
            displayedQuestionsIds[eventId]?.contains(question.id) ?: false
        } ?: false

    // Holds the question back until the stream time reaches the question time.
    internal suspend fun showSpoilerPrevented(questionTime: Long?, show: suspend () -> Unit) {
        // Current stream position from the event session, or 0 when there is no session.
        val streamTime = eventSessionProvider.session
            ?.getEpochTimeCodeInMillis() ?: 0L

        // A missing question time or stream position means no wait. A question at 1_000_000 with
        // the stream at 997_000 gives a wait of 3000 ms.
        val spoilerPreventionDelay = if (questionTime == null || streamTime == 0L) {
            0L
        } else {
            questionTime - streamTime
        }

        SLRLog.i(TAG, "spoilerPrevented streamTime ${Date(streamTime)} delay $spoilerPreventionDelay")

        val coroutineScope = eventSessionProvider.session?.sessionScope

        // After the wait it calls itself again with the then-current stream time, so a pause or
        // seek extends the wait. The caller returns right away, and the show runs in the session
        // scope; without that scope it shows immediately.
        if (spoilerPreventionDelay > 0 && coroutineScope != null) {
            coroutineScope.launch {
                delay(spoilerPreventionDelay)
                showSpoilerPrevented(questionTime, show)
            }
        } else {
            SLRLog.i(TAG, "showSpoilerPrevented")
            show()
        }
    }

    /**
     * Asks the sync endpoint for the event's current question of the six listed types and runs it
     * through processQuestion. Any Throwable, cancellation included, gives null.
     */
    internal suspend fun loadActiveQuestion(eventId: Long): Question? {
        return try {
            val question = grpcService.managedChannel.unaryRpc(
                FeedGrpc.getSyncQuestionMethod(),
                SyncQuestionRequest.newBuilder()
                    .setFilter(
                        SyncQuestionRequest.SyncQuestionRequestFilter.newBuilder()
                            .addAllTypes(
                                listOf(
                                    com.melsator.interactive.common.QuestionType.QUESTION_TYPE_TWEET,
                                    com.melsator.interactive.common.QuestionType.QUESTION_TYPE_TRIVIA,
                                    com.melsator.interactive.common.QuestionType.QUESTION_TYPE_FACTOID,
                                    com.melsator.interactive.common.QuestionType.QUESTION_TYPE_POLL,
                                    com.melsator.interactive.common.QuestionType.QUESTION_TYPE_PROMOTION,
                                    com.melsator.interactive.common.QuestionType.QUESTION_TYPE_PREDICTION,
                                )
                            )
                            .setEventId(eventId.toString())
                    )
                    .build()
            ).data.attributes.question
            processQuestion(question, eventId, "Sync")
        } catch (e: Throwable) {
            null
        }
    }

    /**
     * Converts the DTO and publishes it to activeQuestion. It returns null for questions that
     * isUpdate handled or validateQuestion rejected, and otherwise the question with defaults. An
     * already displayed question is still returned; only the debug log notes it.
     */
    internal fun processQuestion(question: QuestionDto, eventId: Long, tag: String) : Question? {
        val questionUI = question.toDomain(eventId)
        // the log is only collected while a debug session is active
        val logMessageBuilder: StringBuilder? = if (MelsaTor.debugSession != null) {
            StringBuilder().append("From ").append(tag).append(" get question id:${questionUI.id} time: ${DateUtil.toFull(Date())} action - ")
        } else null

        // Set before the checks, so observers of this id also get updates for closed or answered
        // questions.
        activeQuestion.value = questionUI

        if (isUpdate(questionUI, logMessageBuilder)) {
            logMessageBuilder?.let { MelsaTor.debugSession?.logGamesQuestion(it.toString()) }
            return null
        }

        if (validateQuestion(question, logMessageBuilder)) {
            logMessageBuilder?.let { builder ->
                MelsaTor.debugSession?.logGamesQuestion(
                    builder.append(
                        if (isDisplayedQuestion(questionUI)) {
                            "Ignore question: was displayed to user"
                        } else {
                            "Show question"
                        }
                    ).toString()
                )
            }
            return questionUI.addDefaults()
        }

        logMessageBuilder?.let { MelsaTor.debugSession?.logGamesQuestion(it.toString()) }
        return null
    }

    /**
     * CONFLATED keeps only the newest closed id while no one receives, overwriting older ones.
     * Each id goes to a single collector of shouldClose.
     */
    private val closeChannel = Channel<String>(Channel.CONFLATED)

    /**
     * Returns true only when the question was fully handled here and must not be shown. Closed
     * questions trigger side effects but can still return false and go on to validation.
     */
    private fun isUpdate(question: Question, logMessageBuilder: StringBuilder? = null): Boolean {

        //need track questions is closed
        if (question.isClosed) {
            // Marking the closed question as displayed keeps a later copy of it from being shown.
            addShowedQuestionId(question.id)
            if (lastQuestion?.id == question.id) {
                lastQuestion = null
            }
            // trySend does not suspend, and a conflated channel accepts the value without waiting
            // for capacity.
            this.closeChannel.trySend(question.id)
            historyCache.updateQuestion(question.id, UpdatedQuestionMapper(question))
            fetchHistory()
        }
        // Resolved predictions are ignored
        if (question.type == QuestionType.PREDICTIONS && question.resolved) {
            logMessageBuilder?.apply {
                append("Ignore question: prediction is resolved")
            }
            return true
        }
        // Answered predictions: notify the correct answer once
        if (question.type == QuestionType.PREDICTIONS && isQuestionAnswered(question.id)) {
            // Without a correct answer the prediction is not settled. It falls through to
            // validation, which rejects it as answered.
            val correct = question.answers.find { it.correct }
            return if (correct != null) {
                // This is true only when the result work was launched. An already notified
                // prediction returns false and is then rejected as answered by validation.
                val isNotified = showPredictionCorrectAnswer(
                    correct, question.id, question.streamTime
                )
                if (isNotified) {
                    logMessageBuilder?.apply {
                        append("Ignore question: prediction result was notified")
                    }
                } else Unit

                isNotified
            } else false
        }

        return false
    }

    /**
     * Checks the raw DTO: a non-empty id, ACTIVE status and not answered, plus a signed-in user
     * and an open market for predictions.
     */
    private fun validateQuestion(question: QuestionDto, logMessageBuilder: StringBuilder? = null): Boolean {
        // Check if question ID is not empty
        if (question.id.isEmpty()) {
            logMessageBuilder?.apply {
                append("Ignore question: id is empty")
            }
            return false
        }

        // Check question status is valid
        if (question.status != QuestionStatus.QUESTION_STATUS_ACTIVE) {

            // Drop the cached promotion once it is no longer active
            val cachedPromotion = promotionStateFlow.value
            // Only the promotion with the cached id is dropped; another inactive promotion leaves
            // the cache as it is.
            if (question.type == QuestionTypeDto.QUESTION_TYPE_PROMOTION && cachedPromotion?.id == question.id) {
                promotionStateFlow.value = null
            }

            logMessageBuilder?.apply {
                append("Ignore question: status is not active - ${question.status}")
            }
            return false
        }

        // Validate predictions
        if (question.type == QuestionTypeDto.QUESTION_TYPE_PREDICTION) {
            // Check question is not answered

            if (isQuestionAnswered(question.id)) {
                logMessageBuilder?.apply {
                    append("Ignore question: user has already answered on it")
                }
                return false
            }

            // Predictions need a signed-in user; a null session.user rejects them.
            if (session.user == null) {
                logMessageBuilder?.apply {
                    append("Ignore question: invalid prediction - user is unauthorized")
                }
                return false
            }

            if (question.marketClosed) {
                logMessageBuilder?.apply {
                    append("Ignore question: invalid prediction - market is closed")
                }
                return false
            }

        } else {

            // Check question is not answered
            if (isQuestionAnswered(question.id)) {
                logMessageBuilder?.apply {
                    append("Ignore question: user has already answered on it")
                }
                return false
            }
        }

        return true
    }

    /**
     * Returns true as soon as the work is launched, before anything is loaded or shown. A false
     * return means the result was already notified.
     */
    private fun showPredictionCorrectAnswer(
        correctAnswer: QuestionAnswer,
        questionId: String,
        streamTime: Long?,
    ): Boolean {
        // Early exit if notification has already been made
        if (isResultNotified(questionId)) {
            return false
        } else {
            coroutineScope?.launch {

                //don't load the extended question while the app is in background
                if (NotificationUtil.isAppInForeground == false) {
                    // In the background only the score and, forced, the leaderboard are refreshed;
                    // nothing is loaded or shown.
                    fetchGamesScore()
                    fetchLeaderboard(true)
                    return@launch
                }

                val rawData = loadExtendedQuestion(questionId)
                val correctQuestion =
                    if (rawData == null) null else rawData.addDefaults()

                if (correctQuestion == null) {
                    SLRLog.w("GamesRepoImpl", "extended question not loaded")
                    return@launch
                }
                // Cached so that getQuestion for this id returns the resolved version without
                // reloading.
                lastQuestion = correctQuestion
                //Update the resolved question in History
                historyCache.updateQuestion(correctQuestion.id, PredictionHistoryMapper(correctQuestion))
                fetchHistory()

                // Falls back to answerSetAt when the update carried no stream time.
                val newStreamTime = streamTime ?: correctQuestion.answerSetAt?.time

                // The result waits for the stream position the same way a new question does.
                return@launch showSpoilerPrevented(
                    questionTime = newStreamTime,
                    show = PredictionCorrectAnswerAction(
                        correctQuestion,
                        correctAnswer,
                        this@GamesRepoImpl,
                        questionId
                    )::invoke
                )
            }
        }

        return true
    }

    /*
    * request resolved prediction
    * */
    private suspend fun loadExtendedQuestion(questionId: String): Question? {
        return withContext (dispatcherProvider.io) {
            runCatching {
                if (session.isLoggedIn()) {
                    val response = grpcService.managedChannel.unaryRpc(
                        method = FeedGrpc.getQuestionByUserMethod(),
                        request = QuestionByUserRequest.newBuilder()
                            .setQuestionId(questionId)
                            .build()
                    )

                    response.data.attributes.question.toDomain()
                }
                else {
                    val response = grpcService.managedChannel.unaryRpc(
                        method = FeedGrpc.getQuestionDetailMethod(),
                        request = QuestionDetailRequest.newBuilder()
                            .setId(questionId)
                            .build()
                    )

                    response.data.attributes.toDomain()
                }

            }
        }.getOrNull()
    }

    /**
     * eventId is needed to map the DTO; a null eventId throws inside runCatching and gives null.
     */
    private suspend fun loadQuestion(questionId: String): Question? {
        return withContext(dispatcherProvider.io) {
            runCatching {
                val eventId: Long = eventId ?: throw RuntimeException("Invalid eventId.")
                unaryRpc(
                    grpcService.managedChannel,
                    FeedGrpc.getGetQuestionMethod(),
                    GetQuestionRequest.newBuilder()
                        .setId(questionId)
                        .build()
                )
                    .data.attributes.toDomain(eventId)
            }.getOrNull()
        }
    }

    /**
     * Swaps a default appearance for the shared lazily built one and sets the notification
     * indicator colour from the settings, or else from the fixed fallback string.
     */
    private fun Question.addDefaults(): Question {
        return copy(
            appearance = if (appearance.isDefault) defaultQuestionAppearance else appearance,
            notification = notification?.copy(
                indicatorColor = _gamesSettings.value?.notificationColor
                    ?: "#1589EE".parseColor(),
            ),
        )
    }

    private val defaultQuestionAppearance: QuestionAppearance by lazy {
        DefaultQuestionAppearance()
    }

    /**
     * Appends even when the id is already present; the session receives a new list.
     */
    internal fun saveAnsweredQuestionId(questionId: String) {
        session.answeredQuestionsIds = (session.answeredQuestionsIds + listOf(questionId)).toMutableList()
    }

    private fun isQuestionAnswered(questionId: String) : Boolean {
        return session.answeredQuestionsIds.contains(questionId)
    }

    /**
     * Returns the external ids of Tinode contacts other than the user's own chat id and skips
     * contacts without one. It returns an empty list when the Tinode server can't be used.
     */
    internal suspend fun loadFriends(): List<String> {
        if (!session.canConnectToTinodeServer()) {
            return emptyList()
        }
        val contacts = tinodeRepo.fetchContacts()
        return contacts.filter { it.chatUserId != session.tinodeUserId }.mapNotNull { it.externalId }
    }

    /**
     * Pages are zero-based, and rank = index + 1 + page * pageSize, so page 2 with size 20 starts
     * at rank 41. Friend ids, when given, limit the list; any failure gives an empty list.
     */
    internal suspend fun loadLeaders(
        page: Int,
        pageSize: Int,
        needEmptyLeader: Boolean,
        friendsIds: List<String>?,
    ): List<LeaderboardLeader> = withContext(dispatcherProvider.io) {
        runCatching {
            val eventId: Long = eventId ?: throw RuntimeException("Invalid eventId.")
            val listRequest = ListRequest.newBuilder()
                .setEventId(eventId)
            if (!friendsIds.isNullOrEmpty()) {
                listRequest.addAllUsersIds(friendsIds)
            }
            listRequest.setPagination(
                Pagination.getDefaultInstance().toBuilder().setPage(page)
                    .setPageSize(pageSize)
            )
            val loaded = unaryRpc(
                grpcService.managedChannel,
                LeaderboardGrpc.getListMethod(),
                listRequest.build()
            )

            val topLeaders =
                loaded.dataList.map { it.attributes.toLeader(session.user) }

            val lastElements = topLeaders.mapIndexed { index, item ->
                item.copy(
                    rank = index + 1 + page * pageSize
                )
            }.toMutableList()

            if (page == 0) {
                // With no leaders at all, the current user is shown alone as the first-place row;
                // if there is no user, the list stays empty.
                if (topLeaders.isEmpty()) {
                    session.user?.let { user ->
                        lastElements.add(
                            LeaderboardLeader(
                                userId = user.id,
                                avatar = user.avatar,
                                name = user.name,
                                rank = 1,
                            )
                        )
                    }
                }
                if (needEmptyLeader) {
                    // placeholder row, placed right after the first ten leaders when there are more
                    val emptyLeader = LeaderboardLeader(userId = "", isEmpty = true)
                    // With 15 leaders the placeholder goes to index 10, between ranks 10 and 11;
                    // with 10 or fewer it goes last.
                    if (topLeaders.size > 10) {
                        lastElements.add(10, emptyLeader)
                    } else {
                        lastElements.add(emptyLeader)
                    }
                }
            }
            lastElements
        }.getOrNull() ?: emptyList()
    }

    /**
     * Lists trivia, poll, factoid and tweet items, plus predictions for signed-in users, in ACTIVE
     * or RESOLVED status. Items that toHistoryItem maps to null or that are still spoiler-held are
     * dropped, and failures are logged and give an empty list.
     */
    internal suspend fun loadHistoryItems(page: Int, pageSize: Int): List<HistoryItem> =
        withContext(dispatcherProvider.io) {
            runCatching {
                val eventId = eventId ?: throw RuntimeException("Invalid eventId.")

                val request = FeedListRequest.newBuilder()
                    .setEventId(eventId.toString())
                    .setFilter(
                        FeedListRequest.FeedListFilter.newBuilder()
                            .addAllTypes(
                                mutableListOf(
                                    QuestionTypeDto.QUESTION_TYPE_TRIVIA,
                                    QuestionTypeDto.QUESTION_TYPE_POLL,
                                    QuestionTypeDto.QUESTION_TYPE_FACTOID,
                                    QuestionTypeDto.QUESTION_TYPE_TWEET
                                ).apply {
                                    if (session.user != null) {
                                        add(QuestionTypeDto.QUESTION_TYPE_PREDICTION)
                                    }
                                }
                            )
                            .addAllStatuses(
                                mutableListOf(
                                    QuestionStatus.QUESTION_STATUS_ACTIVE,
                                    QuestionStatus.QUESTION_STATUS_RESOLVED
                                )
                            )
                            .build()
                    )
                    .setPagination(Pagination.getDefaultInstance().toBuilder().setPage(page).setPageSize(pageSize))
                    .build()

                grpcService
                    .managedChannel
                    .unaryRpc(FeedGrpc.getListMethod(), request)
                    .dataList
                    .mapNotNull { it.attributes.toHistoryItem() }
                    .filterNot { it.uniqueId in spoilerPreventedQuestionIds }
            }.onFailure { SLRLog.e("ResultExtensions", it.message, it) }
                .getOrNull()
                ?: emptyList()
        }

    // Marks a question as new for the subscribed event while no history is loaded, otherwise drops the mark
    internal fun proceedQuestionId(id: String, add: Boolean) {
        // The key is the subscribed id, which is -1 when no event is subscribed.
        val eventId = subscribedEventId.get()
        val questions = newQuestions[eventId] ?: LinkedHashSet<String>()
        // While history is collected, and on every removal, the id is filtered out instead. For
        // example, with the set {a,b}, proceedQuestionId(b, true) while history is open gives {a}.
        if (historyPagingSource == null && add) {
            newQuestions[eventId] = questions + setOf(id)
        } else {
            newQuestions[eventId] = questions.filter { it != id }.toSet()
        }
    }

    /**
     * false only cancels the loop. true refreshes the score at once and then on each tick, and
     * fetchLeaderboard without clearCache invalidates at most once per 60 s, so the leaderboard
     * reloads about every sixth tick.
     */
    private fun scheduleDashboardUpdates(isActive: Boolean) {
        dashboardUpdatesJob?.cancel()
        if (isActive) {
            // Refreshes the score and leaderboard every 10 seconds
            dashboardUpdatesJob = coroutineScope?.launch {
                fetchGamesScore()
                while (true) {
                    delay(10_000L)
                    fetchGamesScore(delay = 0L)
                    fetchLeaderboard()
                }
            }
        }
    }

    /**
     * Also caches the result in _gamesSettings, which isGameActive and addDefaults read; a failure
     * leaves the old value in place.
     */
    internal suspend fun fetchGamesSettings(): Result<GamesSettings> =
        withContext(dispatcherProvider.io) {
            runCatching {
                val eventId = eventId ?: throw RuntimeException("Invalid eventId.")

                val request = GetRequest.newBuilder()
                    .setEventId(eventId.toString())
                    .build()

                val settings = grpcService
                    .managedChannel
                    .unaryRpc(FeedGrpc.getGetMethod(), request)
                    .data
                    .attributes
                    .toDomain()

                _gamesSettings.value = settings
                settings
            }.onFailure { SLRLog.e("ResultExtensions", it.message, it) }
        }

    /**
     * plusPoints reaches the points only while the game is active, and delay holds back publishing
     * after the summary arrives. Each call cancels the pending one, so a 4800 ms delayed update is
     * lost if another call follows.
     */
    internal fun fetchGamesScore(
        plusPoints: Int = 0,
        delay: Long = 0,
        forceUpdate: Boolean = true,
    ) {
        val currentTimeMillis = System.currentTimeMillis()
        // Throttling applies only with forceUpdate=false. A stamp from 10 s ago skips the call,
        // and no stamp counts as 0, so the call runs.
        if (!forceUpdate && (currentTimeMillis - 30_000) < (gamesScoreUpdatesTimeMillis ?: 0)) {
            return
        }
        gamesScoreJob?.cancel()
        gamesScoreJob = coroutineScope?.launch {
            if (!session.isLoggedIn()) {
                _gamesScore.value = null
                gamesScoreUpdatesTimeMillis = null
                return@launch
            }
            // The stamp is set before the request, so a failed request still throttles the next
            // unforced call.
            gamesScoreUpdatesTimeMillis = currentTimeMillis
            // On failure the previous score stays published.
            val gamesScoreSummary = getLeaderboardSummary().getOrNull() ?: return@launch
            if (delay > 0) {
                delay(delay)
            }
            _gamesScore.value = GamesScore(
                gamesScoreSummary,
                if (isGameActive()) {
                    MelsaTorGamesPoints(
                        points = gamesScoreSummary.points,
                        plusPoints = plusPoints,
                    )
                } else null
            )
        }
    }

    /**
     * Does nothing while no history pager is collected, even with clearCache. Invalidation makes
     * Paging build a new source through the factory in getHistory.
     */
    fun fetchHistory(clearCache: Boolean = false) {
        historyPagingSource?.run {
            if (clearCache) {
                historyCache.clear()
            }
            this.invalidate()
        }
    }

    /**
     * Invalidates when forced or at least 60 s after the last stamp. A stamp at 0 with now at
     * 59_000 does nothing; the stamp is updated before invalidating.
     */
    fun fetchLeaderboard(clearCache: Boolean = false) {
        leadersPagingSource?.run {
            val currentTimeMillis = System.currentTimeMillis()
            if (clearCache || ((currentTimeMillis - 60_000) >= (leadersUpdatesTimeMillis ?: 0))) {
                leadersUpdatesTimeMillis = currentTimeMillis
                invalidate()
            }
        }
    }

    override fun getFactoidStateFlow(): MutableStateFlow<Pair<String, Factoid>?> = factoidStateFlow

    override fun saveAnswersToQuestionsDB(newState: io.melsator.sdk.games.question.State) {
        // Only the cached question takes the state; another id leaves the cache as it is.
        val question = lastQuestion?.takeIf { it.id == newState.questionId } ?: return
        // Answers without a matching variant keep their previous percentage.
        lastQuestion = question.copy(
            closed = newState.isQuestionClosed,
            answers = question.answers.map { answer ->
                newState.variants.find { it.id == answer.id }?.let { answer.copy(percentage = it.percent) } ?: answer
            }
        )
    }

    /**
     * activeQuestion is a StateFlow, so equal consecutive values are skipped, and a new collector
     * first receives the current question if its id matches.
     */
    override fun observeQuestion(questionId: String): Flow<Question> =
        activeQuestion.filter { it?.id == questionId }.filterNotNull()

    override fun observePromotion(): Flow<Question> = promotionStateFlow.filterNotNull()

    /**
     * Each call starts over with a new scope, cancelling the old one with every job launched in
     * it, and resets the subscribed id so that the next subscribe(eventId) is not skipped.
     */
    override fun subscribe() {
        coroutineScope?.cancel()
        coroutineScope = provideCoroutineScope(dispatcherProvider.io, "GamesRepoImpl")
        setSubscribedEventId(-1L)
        coroutineScope?.launch {
            // the first value is the current login state, only later changes matter
            session.userLoggedInListener.drop(1)
                .collect {
                    fetchGamesScore()
                    fetchHistory(clearCache = true)
                    fetchLeaderboard(clearCache = true)
                    // a sign-out lets the onboarding show again; a sign-in during an event shows it and the active question
                    SubscribeCollector(this@GamesRepoImpl).emit(it)
                }
        }
        coroutineScope?.launch {
            // Stream data is compared with the last value by equality, and each change is handled
            // in its own child coroutine, so a slow handler does not hold up later updates.
            var savedData: Any? = null
            val streamCollector = SubscribeStreamCollector(Ref.ObjectRef(), this@GamesRepoImpl, this)
            eventSessionProvider.streamDataUpdates
                .collect { data ->
                    if (data != savedData) {
                        savedData = data
                        launch { streamCollector.emit(data) }
                    }
                }
        }
    }

    /**
     * Marks the id as counted without raising any counter, so a later increaseGameCounterForEvent
     * for it only returns the current count.
     */
    override fun onOpenQuestion(sourceUniqueId: String) {
        countedQuestions.add(sourceUniqueId)
    }

    /**
     * Counts each id once across events: the first call for q1 in event 5 moves 0 to 1, and a
     * repeat returns 1 unchanged. Without an eventId it returns 0 and records nothing.
     */
    override fun increaseGameCounterForEvent(sourceUniqueId: String): Int {
        val gameCounter = this.eventId?.let { eventId ->
            if (!countedQuestions.contains(sourceUniqueId)) {
                countedQuestions.add(sourceUniqueId)
                val count: Int = gameCounters[eventId] ?: 0
                gameCounters[eventId] = count + 1
            }
            gameCounters[eventId] ?: 0
        } ?: 0
        SLRLog.i(
            "GamesRepoImpl",
            "Increase game counter eventId ${this.eventId} $gameCounters",
        )
        return gameCounter
    }

    /**
     * A null or unknown event gives 0.
     */
    override fun getCounterForEvent(eventId: Long?): Int {
        val gameCounter: Int = if (eventId != null) gameCounters[eventId] ?: 0 else 0
        SLRLog.i("GamesRepoImpl", "Counter eventId $eventId gameCounter $gameCounter")
        return gameCounter
    }

    /**
     * Resets only the current event's counter. countedQuestions keeps its ids, so those questions
     * won't be counted again.
     */
    override fun clearGameCounterForEvent() {
        this.eventId?.let { gameCounters[it] = 0 }
        SLRLog.i(
            "GamesRepoImpl",
            "Clear game counter eventId ${this.eventId} gameCounters $gameCounters",
        )
    }

    /**
     * Zeroes only the pending increment and keeps the summary and total points; nothing happens
     * while there is no score.
     */
    override fun clearGamesScorePlusPoints() {
        _gamesScore.value?.let {
            _gamesScore.value = it.copy(
                points = it.points?.copy(plusPoints = 0),
            )
        }
    }

    /**
     * The -1 here is the same value subscribedEventId uses for no subscription.
     */
    private companion object {
        const val UNSPECIFIED_EVENT_ID: Long = -1
    }

    /**
     * Marks the question opened first, which drops its new mark and refreshes history. Extended
     * loads always go to the network and replace the cache, with null on failure; plain loads
     * reuse lastQuestion when the id matches.
     */
    override suspend fun getQuestion(questionId: String, extended: Boolean): Question? {
        markQuestionOpened(questionId)
        if (extended) {
            lastQuestion = loadExtendedQuestion(questionId)
        } else {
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

    /**
     * Records the question as answered and its result as notified, so validateQuestion and
     * showPredictionCorrectAnswer both skip it afterwards.
     */
    override fun dismiss(questionId: String) {
        saveAnsweredQuestionId(questionId)
        setResultNotified(questionId)
    }

    /**
     * Reconnecting resubscribes to the current event. Disconnecting cancels the stream and resets
     * the id to -1, so the later resubscribe is not taken as a repeat.
     */
    override fun onConnectionStateChanged(connected: Boolean) {
        this.connected = connected
        if (connected) {
            eventId?.let { subscribe(it) }
        } else {
            subscriptionJob?.cancel()
            setSubscribedEventId(UNSPECIFIED_EVENT_ID)
        }
    }

    /**
     * Full teardown: after this, the launches through coroutineScope are skipped until subscribe()
     * runs again.
     */
    override fun clear() {
        clearInternal()
        displayedQuestionsIds.clear()
        coroutineScope?.cancel()
        coroutineScope = null
    }

    /**
     * && stops at the first false, so the settings request inside isGameActive happens only for
     * signed-in users who haven't passed the onboarding.
     */
    override suspend fun isOnboardingAccessible(): Boolean =
        !isOnboardingPassed() &&
                session.isLoggedIn() &&
                isGameActive() &&
                session.gameOptions.isOnboardingEnabled

    /**
     * Deletes the onboarding notifications, stores the pass locally, shows the active question
     * when opt-in held it back, then reports to the server. The local pass stays even if the
     * server call fails; the Result then carries the failure.
     */
    override suspend fun passOnboarding(): Result<Unit> = withContext(dispatcherProvider.io) {
        runCatching<Unit> {
            notificationRepo.deletePredictionOnboardingNotifications()
            setOnboardingPassed()
            if (isOnboardingCompleteRequiredForQuestion()) {
                if (isGameActive()) {
                    showActiveQuestion()
                }
            }
            eventId?.let {
                grpcService.managedChannel.unaryRpc(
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
            SLRLog.e(
                "ResultExtensions",
                it.message,
                it
            )
        }
    }

    /**
     * Passes are stored per event as strings, so passing in one event does not count for another.
     */
    override fun isOnboardingPassed(): Boolean = eventId?.let {
        session.onboardingEventIds.contains(it.toString())
    } ?: false

    /**
     * Creates the event's set on first use; without an eventId nothing is recorded.
     */
    override fun addShowedQuestionId(id: String) {
        eventId?.let { notNullEvent ->
            val questionIds = displayedQuestionsIds[notNullEvent] ?: mutableSetOf()
            questionIds.add(id)
            displayedQuestionsIds[notNullEvent] = questionIds
        }
    }

    /**
     * The question is marked answered, and its notified flag cleared, before the request, so a
     * failed request still leaves it answered locally.
     */
    override suspend fun submit(
        questionId: String,
        answerId: String,
        isRight: Boolean?,
        updatePoints: Int?,
    ): Result<Unit> = withContext(dispatcherProvider.io) {
        runCatching {
            saveAnsweredQuestionId(questionId)
            setResultNotified(questionId, false)
            grpcService.managedChannel.unaryRpc(
                FeedGrpc.getSubmitAnswerMethod(),
                SubmitAnswerRequest.newBuilder()
                    .setData(
                        SubmitAnswerRequest.SubmitRequestData.newBuilder()
                            .setAnswerId(answerId)
                            .setQuestionId(questionId)
                    )
                    .build(),
            )
            // History is patched and refreshed only after the request succeeds, since a failure
            // skips the rest of this block.
            historyCache.updateQuestion(questionId, SubmitHistoryUpdate(isRight)::invoke)
            fetchHistory()
            if (updatePoints != null) {
                fetchLeaderboard(clearCache = true)
            }
            // the score refresh is delayed when points were awarded
            fetchGamesScore(
                updatePoints ?: 0,
                if (updatePoints != null) 4800L else 0L
            )
        }.onFailure {
            SLRLog.e("ResultExtensions", it.message, it)
        }
    }

    /**
     * An explicit userId asks for that user only. Otherwise it uses the session user and, in
     * friends mode, the friend ids; an empty friend list adds none.
     */
    override suspend fun getLeaderboardSummary(
        userId: String?
    ): Result<LeaderboardHomeScore> = withContext(dispatcherProvider.io) {
        runCatching {
            val eventId = this@GamesRepoImpl.eventId
                ?: throw RuntimeException("Invalid eventId.")
            val showGlobalLeaderboard = session.isGamesGlobalLeaderboardEnabled
            grpcService.managedChannel.unaryRpc(
                LeaderboardGrpc.getSummaryMethod(),
                SummaryRequest.newBuilder().apply {
                    if (userId != null) {
                        setUserId(userId)
                    } else {
                        session.user?.id?.let { setUserId(it) }
                        if (!showGlobalLeaderboard) {
                            val friendsIds = loadFriends()
                            if (friendsIds.isNotEmpty()) addAllUsersIds(friendsIds)
                        }
                    }
                }
                    .setEventId(eventId)
                    .build()
            ).data.attributes.toHomeScore(session.user)
        }.onFailure {
            SLRLog.e("ResultExtensions", it.message, it)
        }
    }

    /**
     * Only building the flow is inside runCatching. Errors raised while the flow is collected go
     * to VotesFailureHandler, not to this Result.
     */
    override suspend fun subscribeVotes(
        questionId: String
    ): Result<Flow<List<QuestionAnswer>>> = runCatching {
        // catch covers only the upstream RPC flow; errors thrown inside VotesAnswersFlow, which
        // wraps it afterwards, are not handled by that catch.
        grpcService.managedChannel.serverStreamingRpc(
            FeedGrpc.getQuestionSubscriptionMethod(),
            QuestionSubscriptionRequest.newBuilder().setQuestionId(questionId).build()
        ).catch { VotesFailureHandler()(this, it) }.let { VotesAnswersFlow(it) }.flowOn(dispatcherProvider.io)
    }.onFailure {
        SLRLog.e("ResultExtensions", it.message, it)
    }

    /**
     * Each invalidation makes Pager call the factory, so leadersPagingSource points to the newest
     * source. Page loads and the collection start set the refresh stamp, and completion clears the
     * source and the stamp.
     */
    override suspend fun getLeaderboard(): Result<Flow<PagingData<LeaderboardLeader>>> =
        safeResult {
            Pager(
                config = PagingConfig(pageSize = 20, enablePlaceholders = false),
                pagingSourceFactory = {
                    val pagingSource = LeadersPagingSource(
                        session.isGamesGlobalLeaderboardEnabled, 20
                    ) { page, pageSize ->
                        LeaderboardLoader(this@GamesRepoImpl)(page, pageSize).also {
                            leadersUpdatesTimeMillis = System.currentTimeMillis()
                        }
                    }
                    leadersPagingSource = pagingSource
                    pagingSource
                }
            ).flow.onStart {
                leadersUpdatesTimeMillis = System.currentTimeMillis()
            }.onCompletion {
                leadersPagingSource = null
                leadersUpdatesTimeMillis = null
            }.flowOn(dispatcherProvider.io)
        }

    /**
     * Collecting this flow starts the dashboard refresh loop, and completion stops it. While
     * collected, proceedQuestionId stops adding new marks, and each page load sets the score
     * stamp, which throttles unforced score refreshes for 30 s.
     */
    override suspend fun getHistory(): Result<Flow<PagingData<HistoryItem>>> = safeResult {
        Pager(
            config = PagingConfig(pageSize = PAGE_SIZE, enablePlaceholders = false),
            pagingSourceFactory = {
                val pagingSource = HistoryPagingSource(historyCache, PAGE_SIZE) { page ->
                    HistoryItemsLoader(this@GamesRepoImpl)(page).also {
                        gamesScoreUpdatesTimeMillis = System.currentTimeMillis()
                    }
                }
                historyPagingSource = pagingSource
                pagingSource
            }
        ).flow
            .onStart {
                scheduleDashboardUpdates(true)
            }
            .onCompletion {
                // collection ended: drop cached state and reset the new-question set for the current event
                historyPagingSource = null
                gamesScoreUpdatesTimeMillis = null
                historyCache.clear()
                newQuestions[subscribedEventId.get()] = mutableSetOf()

                scheduleDashboardUpdates(false)
            }
            .flowOn(dispatcherProvider.io)
            .let { NewQuestionMarkingFlow(it, this@GamesRepoImpl) }
    }

    /**
     * Drops the id from the new marks and invalidates history when a history pager exists.
     */
    override fun markQuestionOpened(id: String) {
        proceedQuestionId(id, add = false)
        fetchHistory()
    }
}
