/*
 * Drives the games leaderboard screen by exposing parts of one LeaderboardState as flows, loading
 * history, score and leaderboard data from GamesRepo, and sending one-shot view events such as tab
 * selection, loading toggles and invite messages. The screen calls init once, which starts the
 * loaders. On error a load clears the loading flag; on success it passes the result to
 * initHistoryFlow or initLeadersFlow. Stored paging flows reach state only when loadLeaders or
 * loadHistory runs, and each of these restarts its own collection job. Analytics calls are
 * delegated to the injected repo.
 */
package io.melsator.sdk.games.leaderboard

import io.melsator.sdk.invitecontacts.ShareInviteMessage
import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData

import io.melsator.common.dispatcher.SLRCoroutineDispatcherProvider
import io.melsator.common.mvi.SLRShowLoading
import io.melsator.common.mvi.SLRViewModel
import io.melsator.common.session.EventSessionProvider
import io.melsator.common.session.Session
import io.melsator.sdk.model.games.HistoryItem
import io.melsator.sdk.model.games.LeaderboardLeader
import io.melsator.sdk.repository.analytics.AnalyticsRepo
import io.melsator.sdk.repository.games.GamesRepo
import io.melsator.sdk.usecases.InviteTemplate
import io.melsator.sdk.usecases.InviteUseCase

import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

internal class LeaderboardViewModel(
    private val gamesRepo: GamesRepo,
    internal val session: Session,
    private val inviteUseCase: InviteUseCase,
    private val eventSessionProvider: EventSessionProvider,
    private val analyticsRepo: AnalyticsRepo,
    dispatcherProvider: SLRCoroutineDispatcherProvider
) : SLRViewModel<LeaderboardState>(LeaderboardState(), dispatcherProvider), AnalyticsRepo by analyticsRepo {

    /**
     * Each slice is a flow over one field of the shared state, and homeScore drops nulls so its
     * collectors only see a set score.
     */
    val loading = stateSlice { it.loading }
    val history = stateSlice { it.history }
    val homeScore = stateSlice { it.homeScore }.filterNotNull()
    val selectedLeader = stateSlice { it.selectedLeader }
    val leadersFriends = stateSlice { it.leadersFriends }
    /**
     * Makes init a one-time call, so repeated calls never launch duplicate collectors.
     */
    private var isInitialized = false
    var showLeaderboard: Boolean = false
    var isGameStarted: Boolean = false

    /**
     * Each job holds the running collection of its paired flow so a reload can cancel it first,
     * and each flow field stays null until assigned.
     */
    private var leadersFriendsJob: Job? = null
    internal var leadersFriendsFlow: Flow<PagingData<LeaderboardLeader>>? = null

    private var historyJob: Job? = null
    internal var historyFlow: Flow<PagingData<HistoryItem>>? = null

    /**
     * Both values are read once at construction, so later settings changes are not seen, and they
     * are null if the settings were not loaded yet.
     */
    val primaryColor = gamesRepo.gamesSettings.value?.notificationColor
    val onboarding = gamesRepo.gamesOverlaySettings.value?.onboarding

    fun init(selectLeaderBoard: Boolean) {
        if (isInitialized) return
        isInitialized = true
        // Fixed here, so the leaderboard request in init() is only made when onboarding had
        // already been passed.
        showLeaderboard = gamesRepo.isOnboardingPassed()
        // the game counts as started once onboarding is passed or points are known
        isGameStarted = gamesRepo.isOnboardingPassed() || gamesRepo.gamesScore.value?.points != null
        init()
        // The tab change goes through selectTab and is skipped when FRIENDS is already current,
        // while the SelectLeaderboardTab event is still sent.
        if (selectLeaderBoard) {
            selectTab(LeaderboardState.Tab.FRIENDS)
            _viewEvents.trySend(SelectLeaderboardTab)
        }
    }

    fun isLoggedIn() = session.isLoggedIn()

    /**
     * True whenever the score has no points, including before any score has loaded.
     */
    fun isOver() = gamesRepo.gamesScore.value?.points == null

    private fun init() {
        viewModelScope.launch {
            gamesRepo.getHistory().consume({ updateState { it.copy(loading = false) } }, { initHistoryFlow(it) })
        }
        viewModelScope.launch {
            // distinctUntilChanged recomputes only on a real change, so points going 10, 10, 12
            // trigger two updates.
            gamesRepo.gamesScore.map { it?.points }.distinctUntilChanged().collect {
                isGameStarted = gamesRepo.isOnboardingPassed() || it != null
            }
        }
        // the user card shows the home part of every score the repo holds
        viewModelScope.launch { HomeScoreMapFlow(gamesRepo.gamesScore).collect(HomeScoreCollector(this@LeaderboardViewModel)) }
        if (showLeaderboard) viewModelScope.launch {
            gamesRepo.getLeaderboard().consume({ updateState { it.copy(loading = false) } }, { initLeadersFlow(it) })
        }
    }

    /**
     * A null leader clears the selection at once, and otherwise the summary is fetched
     * asynchronously, with any error clearing loading before it is handled.
     */
    fun selectLeader(leader: LeaderboardLeader?) {
        leader?.let {
            viewModelScope.launch {
                gamesRepo.getLeaderboardSummary(it.userId).consume(
                    { error ->
                        updateState { state -> state.copy(loading = false) }
                        handleSelectLeaderError(this@LeaderboardViewModel, error)
                    },
                    { summary -> selectLeaderScore(this@LeaderboardViewModel, it, summary) }
                )
            }
        } ?: updateState { it.copy(selectedLeader = null) }
    }

    fun share(inviteTemplate: InviteTemplate) {
        analyticsRepo.triggerInteractionEvent()
        viewModelScope.launch {
            // The hide event is sent after consume returns, whether or not a message was sent.
            _viewEvents.send(SLRShowLoading(true))
            inviteUseCase.getInviteMessage(
                template = inviteTemplate,
                gamification = true
            ).consume { message -> _viewEvents.send(ShareInviteMessage(message)) }
            _viewEvents.send(SLRShowLoading(false))
        }
    }

    fun selectTab(tab: LeaderboardState.Tab) {
        // The check reads the state at call time while the update runs in a coroutine, and the
        // analytics event fires only for a different tab.
        if (tab == currentState.tab) return
        viewModelScope.launch { updateState { it.copy(tab = tab) } }
        analyticsRepo.triggerInteractionEvent()
    }

    internal fun loadLeaders() {
        // Cancelling first keeps a single collector writing leadersFriends, and while the flow is
        // null the new job ends at once and leaves state unchanged.
        leadersFriendsJob?.cancel()
        leadersFriendsJob = viewModelScope.launch {
            leadersFriendsFlow?.collect { data -> updateState { it.copy(leadersFriends = data) } }
        }
    }

    /**
     * True once the stream data updates hold any value.
     */
    internal fun hasEventId() = eventSessionProvider.streamDataUpdates.value != null

    internal fun loadHistory() {
        // Uses the same cancel-then-restart pattern as loadLeaders, for history.
        historyJob?.cancel()
        historyJob = viewModelScope.launch {
            historyFlow?.collect { data -> updateState { it.copy(history = data) } }
        }
    }
}
