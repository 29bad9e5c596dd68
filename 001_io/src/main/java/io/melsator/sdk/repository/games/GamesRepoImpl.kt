package io.melsator.sdk.repository.games

import com.grpc.heartbeat.v1.HeartBeatCheckRequest
import com.grpc.heartbeat.v1.HeartBeatGrpc
import io.melsator.common.data.grpc.GrpcService
import io.melsator.common.data.grpc.unaryRpc
import io.melsator.common.data.notifications.InAppNotificationsService
import io.melsator.common.dispatcher.SLRCoroutineDispatcherProvider
import io.melsator.common.session.EventSessionProvider
import io.melsator.common.session.Session
import io.melsator.common.utils.SLRLog
import io.melsator.sdk.MelsaTor
import io.melsator.sdk.model.games.Factoid
import io.melsator.sdk.model.games.GamesScore
import io.melsator.sdk.model.games.GamesSettings
import io.melsator.sdk.model.games.Question
import io.melsator.sdk.model.sdksettings.GamesOverlaySettings
import io.melsator.sdk.repository.games.pagingsource.HistoryCache
import io.melsator.sdk.repository.games.pagingsource.HistoryPagingSource
import io.melsator.sdk.repository.games.pagingsource.LeadersPagingSource
import io.melsator.sdk.repository.notifications.NotificationRepo
import io.melsator.sdk.repository.tinodecontacts.TinodeContactRepo
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicLong
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

private const val G_TAG = "GamesRepoImpl"

internal class GamesRepoImpl(
    private val grpcService: GrpcService,
    private val session: Session,
    private val tinodeRepo: TinodeContactRepo,
    private val eventSessionProvider: EventSessionProvider,
    private val inAppNotificationsService: InAppNotificationsService,
    private val notificationRepo: NotificationRepo,
    private val dispatcherProvider: SLRCoroutineDispatcherProvider
) : GamesRepo {
    private var lastQuestion: Question? = null

    @Volatile
    private var eventId: Long? = null
    private var coroutineScope: CoroutineScope? = null

    private val factoidStateFlow: MutableStateFlow<Pair<String, Factoid>?> = MutableStateFlow(null)
    private val promotionStateFlow: MutableStateFlow<Question?> = MutableStateFlow(null)

    private val closeChannel: Channel<String> = Channel()

    private var subscriptionJob: Job? = null
    private var gameStateJob: Job? = null
    private var activeQuestionJob: Job? = null
    private var gamesScoreJob: Job? = null
    private var dashboardUpdatesJob: Job? = null

    // Map of eventId to set of questionId
    private val displayedQuestionsIds: ConcurrentHashMap<Long, Set<String>> = ConcurrentHashMap()
    /**
     * -1 means no event is subscribed.
     */
    private val subscribedEventId = AtomicLong(-1)
    private var connected = false
    private var isOnboardingDisplayed = false

    /**
     * Keyed by eventId.
     */
    private val gameCounters: ConcurrentHashMap<Long, Int> = ConcurrentHashMap()
    private val countedQuestions: MutableSet<String> = mutableSetOf()

    private val _gamesScore: MutableStateFlow<GamesScore?> = MutableStateFlow(null)
    private val _gamesSettings: MutableStateFlow<GamesSettings?> = MutableStateFlow(null)
    private val _gamesOverlaySettings: MutableStateFlow<GamesOverlaySettings?> = MutableStateFlow(null)
    private val activeQuestion: MutableStateFlow<Question?> = MutableStateFlow(null)

    /**
     * Map of eventId to set of questionId.
     */
    private val newQuestions: ConcurrentHashMap<Long, Set<String>> = ConcurrentHashMap()

    private val gamesScore: StateFlow<GamesScore?> = _gamesScore.asStateFlow()
    private val gamesSettings: StateFlow<GamesSettings?> = _gamesSettings.asStateFlow()
    private val gamesOverlaySettings: StateFlow<GamesOverlaySettings?> = _gamesOverlaySettings.asStateFlow()

    private var historyPagingSource: HistoryPagingSource? = null
    private var leadersPagingSource: LeadersPagingSource? = null

    /**
     * Capacity of 25 entries.
     */
    private val historyCache = HistoryCache(5 * 5)

    private var leadersUpdatesTimeMillis: Long? = null
    private var gamesScoreUpdatesTimeMillis: Long? = null

    private var heartBeatJob: Job? = null

    private val spoilerPreventedQuestionIds: MutableSet<String> = mutableSetOf()

    /**
     * Used when a question carries no appearance: bottom-left, no animation.
     */
    private val defaultQuestionAppearance: Question.Appearance by lazy {
        Question.Appearance(
            Question.Appearance.Position.BOTTOM_LEFT,
            Question.Appearance.Animation.NONE
        )
    }

    private fun sendHeartbeat() {
        // Cancelling first keeps a single heartbeat loop alive per scope.
        heartBeatJob?.cancel()
        // Nothing is launched while coroutineScope is null.
        heartBeatJob = coroutineScope?.launch {
            while (true) {
                // The first heartbeat is sent 5 minutes after start (300000 ms), then every 5
                // minutes until the job or scope is cancelled.
                delay(5 * 60 * 1000)

                unaryRpc(
                    grpcService.managedChannel,
                    HeartBeatGrpc.getCheckMethod(),
                    HeartBeatCheckRequest.newBuilder().build()
                )
            }
        }
    }

    private fun setSubscribedEventId(id: Long?) {
        // A null id is stored as -1, the same marker used for no subscribed event.
        subscribedEventId.set(id ?: -1)

        MelsaTor.debugSession?.run {
            logGamesQuestion(null)
            // -1 stands for no subscribed event
            logGamesSubscribedEventId(id.takeUnless { id == -1L })
        }
    }

    /**
     * Resets flows, timestamps and onboarding state and cancels running jobs; dashboardUpdatesJob
     * is not cancelled here.
     */
    private fun clearInternal() {
        _gamesScore.value = null
        _gamesSettings.value = null
        _gamesOverlaySettings.value = null

        leadersUpdatesTimeMillis = null
        gamesScoreUpdatesTimeMillis = null

        // Resets to the no-subscription marker, which also clears the logged question in the debug
        // session.
        setSubscribedEventId(-1L)

        isOnboardingDisplayed = false

        spoilerPreventedQuestionIds.clear()

        subscriptionJob?.cancel()
        activeQuestionJob?.cancel()

        gameStateJob?.cancel()
        gamesScoreJob?.cancel()
        heartBeatJob?.cancel()
    }

    private fun showActiveQuestion(delay: Long = 0) {
        SLRLog.i(G_TAG, "showActiveQuestion $delay")

        // Only one pending question display at a time; a new call replaces the previous one.
        activeQuestionJob?.cancel()
        activeQuestionJob = coroutineScope?.launch {
            // The question is read inside the coroutine, so it is the value current when the job
            // starts, not when showActiveQuestion was called.
            val question = activeQuestion.value ?: return@launch
            // A null callback from checkQuestionBeforeShow means the question must not be shown,
            // and no delay is spent.
            checkQuestionBeforeShow(question, forceShow = false)?.let { callback ->
                delay(delay)
                // Re-checked after the delay so a newer showActiveQuestion call, which cancels
                // this job, wins.
                if (!isActive) return@launch
                MelsaTor.withSubscriptions?.let { handleQuestion(it.proxy, it.plugins, question, callback) }
            }
        }
    }

    private suspend fun isGameActive(): Boolean {
        val activeState = _gamesSettings.value?.isActive()
            ?: fetchGamesSettings().getOrNull()?.isActive() // request actual state
        // A failed settings fetch yields null, which counts as inactive.
        return activeState == true
    }

    private fun gameStateChanged(isActive: Boolean? = null) {
        gameStateJob?.cancel()
        gameStateJob = coroutineScope?.launch {
            // Without a logged-in session the onboarding and game-end notifications are skipped
            // and only the score is refreshed.
            if (!session.isLoggedIn()) return@launch fetchGamesScore()

            // An explicit isActive argument takes precedence; otherwise cached settings are used
            // and fetched only when none are cached.
            val activeState = isActive ?: isGameActive()
            val onboardingPassed = isOnboardingPassed()

            if (!activeState) {
                // Game Ended
                if (onboardingPassed) {
                    inAppNotificationsService.notifyGameEnd(
                        gamesOverlaySettings.value?.onboardingNotification
                    )
                }
                return@launch fetchGamesScore()
            }

            if (!session.gameOptions.isOnboardingEnabled()) {
                // Onboarding is disabled, treat it as already displayed
                isOnboardingDisplayed = true
                return@launch fetchGamesScore()
            }

            // Onboarding is shown at most once per repo lifetime until clearInternal resets
            // isOnboardingDisplayed; a prior pass on the account also suppresses it.
            if (isOnboardingDisplayed || onboardingPassed) return@launch fetchGamesScore()

            // Onboarding is not passed yet, display it.
            delay(5 * 1_000)

            val onboarding = gamesOverlaySettings.value?.onboardingNotification

            if (onboarding != null && onboarding.visible) {
                // Passed state and options are checked again because they may have changed during
                // the 5 second wait above.
                if (!isOnboardingPassed() &&
                    session.gameOptions.showGamificationNotificationOnboarding &&
                    session.gameOptions.isOnboardingEnabled()
                ) {
                    inAppNotificationsService.notifyGameOnboarding(
                        gamesOverlaySettings.value?.onboardingNotification
                    )
                }
                // Marked displayed whenever the onboarding notification is visible, even if the
                // options suppressed it, so later state changes don't retry it.
                isOnboardingDisplayed = true
            }

            fetchGamesScore()
        }
    }
}
