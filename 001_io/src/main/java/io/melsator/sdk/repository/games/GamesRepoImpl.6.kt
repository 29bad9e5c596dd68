package io.melsator.sdk.repository.games

import io.melsator.common.dispatcher.SLRCoroutineDispatcherProvider
import io.melsator.common.dispatcher.provideCoroutineScope
import io.melsator.common.session.EventSessionProvider
import io.melsator.common.session.Session
import io.melsator.common.utils.SLRLog
import io.melsator.sdk.model.games.Factoid
import io.melsator.sdk.model.games.GamesScore
import io.melsator.sdk.model.games.GamesSettings
import io.melsator.sdk.model.games.Question
import io.melsator.sdk.model.games.MelsaTorGamesPoints
import io.melsator.sdk.model.sdksettings.GamesOverlaySettings
import io.melsator.sdk.repository.games.pagingsource.HistoryCache
import io.melsator.sdk.repository.games.pagingsource.HistoryPagingSource
import io.melsator.sdk.repository.games.pagingsource.LeadersPagingSource
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterNotNull

internal class GamesRepoImpl : GamesRepo {

    private lateinit var session: Session
    private lateinit var eventSessionProvider: EventSessionProvider
    private lateinit var dispatcherProvider: SLRCoroutineDispatcherProvider

    @Volatile
    private var eventId: Long? = null
    private var coroutineScope: CoroutineScope? = null
    private lateinit var factoidStateFlow: MutableStateFlow<Pair<String, Factoid>>
    private lateinit var promotionStateFlow: MutableStateFlow<Question>
    private var gamesScoreJob: Job? = null

    private lateinit var gameCounters: ConcurrentHashMap<Long, Int>
    private lateinit var countedQuestions: MutableSet<String>
    private lateinit var _gamesScore: MutableStateFlow<GamesScore?>

    private lateinit var activeQuestion: MutableStateFlow<Question?>
    private lateinit var gamesScore: StateFlow<GamesScore?>
    private lateinit var gamesSettings: StateFlow<GamesSettings?>
    private lateinit var gamesOverlaySettings: StateFlow<GamesOverlaySettings?>

    private var historyPagingSource: HistoryPagingSource? = null
    private var leadersPagingSource: LeadersPagingSource? = null
    private lateinit var historyCache: HistoryCache

    private var leadersUpdatesTimeMillis: Long? = null
    private var gamesScoreUpdatesTimeMillis: Long? = null

    private fun fetchGamesScore(
        plusPoints: Int = 0,
        delay: Long = 0,
        forceUpdate: Boolean = true,
    ) {
        val currentTimeMillis = System.currentTimeMillis()
        // Skips the fetch only when not forced and the last fetch started under 30 s ago; a null
        // timestamp counts as 0, so the first unforced call always fetches.
        if (!forceUpdate && (currentTimeMillis - 30_000) < (gamesScoreUpdatesTimeMillis ?: 0)) {
            return
        }
        // Only one score fetch runs at a time: a newer call cancels the pending one, including its
        // optional delay, so older data never overwrites newer.
        gamesScoreJob?.cancel()
        gamesScoreJob = coroutineScope?.launch {
            if (!session.isLoggedIn) {
                _gamesScore.value = null
                // Resetting the timestamp on logout makes the next unforced call fetch again
                // instead of waiting out the 30 s window.
                gamesScoreUpdatesTimeMillis = null
                return@launch
            }
            // The timestamp is taken before the network call, so a failed fetch still blocks
            // unforced retries for 30 s.
            gamesScoreUpdatesTimeMillis = currentTimeMillis
            val gamesScoreSummary = getLeaderboardSummary().getOrNull() ?: return@launch
            // The delay runs after the summary arrives, so only publishing is postponed, not the
            // request.
            if (delay > 0) {
                delay(delay)
            }
            _gamesScore.value = GamesScore(
                gamesScoreSummary,
                if (isGameActive()) {
                    // Points are shown only while a game is active; otherwise the score carries
                    // null points.
                    MelsaTorGamesPoints(
                        points = gamesScoreSummary.points,
                        plusPoints = plusPoints,
                    )
                } else null
            )
        }
    }

    fun fetchHistory(clearCache: Boolean = false) {
        historyPagingSource?.run {
            if (clearCache) {
                historyCache.clear()
            }
            this.invalidate()
        }
    }

    fun fetchLeaderboard(clearCache: Boolean = false) {
        leadersPagingSource?.run {
            val currentTimeMillis = System.currentTimeMillis()
            // Leaderboard reloads at most once a minute unless the cache is cleared; e.g. last
            // update at 100 000 ms allows a reload from 160 000 ms.
            if (clearCache || ((currentTimeMillis - 60_000) >= (leadersUpdatesTimeMillis ?: 0))) {
                leadersUpdatesTimeMillis = currentTimeMillis
                invalidate()
            }
        }
    }

    override fun getFactoidStateFlow(): MutableStateFlow<Pair<String, Factoid>> = factoidStateFlow

    override fun observeQuestion(questionId: String): Flow<Question> =
        activeQuestion.filter { it?.id == questionId }.filterNotNull()

    override fun getGamesScore(): StateFlow<GamesScore?> = gamesScore

    override fun getGamesSettings(): StateFlow<GamesSettings?> = gamesSettings

    override fun getGamesOverlaySettings(): StateFlow<GamesOverlaySettings?> = gamesOverlaySettings

    override fun observePromotion(): Flow<Question> = promotionStateFlow

    override fun subscribe() {
        // Resubscribing drops the old scope and its collectors so listeners are never doubled.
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
                }
        }
        coroutineScope?.launch {
            var savedData: Any? = null
            // Settings are refetched only when stream data actually changes; repeated equal
            // emissions are ignored.
            eventSessionProvider.streamDataUpdates
                .collect { data ->
                    if (data != savedData) {
                        savedData = data
                        // Launched as a child so a slow settings fetch does not hold back
                        // collection of later updates.
                        launch { fetchGamesSettings() }
                    }
                }
        }
    }

    override fun onOpenQuestion(sourceUniqueId: String) {
        countedQuestions.add(sourceUniqueId)
    }

    override fun increaseGameCounterForEvent(sourceUniqueId: String): Int {
        // Without a subscribed event the counter is always 0 and nothing is recorded.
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

    override fun getCounterForEvent(eventId: Long?): Int {
        val gameCounter: Int = if (eventId != null) gameCounters[eventId] ?: 0 else 0
        SLRLog.i("GamesRepoImpl", "Counter eventId $eventId gameCounter $gameCounter")
        return gameCounter
    }

    override fun clearGameCounterForEvent() {
        // Only the current event's counter is reset; the set of counted questions is kept, so
        // those questions stay uncounted.
        this.eventId?.let { gameCounters[it] = 0 }
        SLRLog.i(
            "GamesRepoImpl",
            "Clear game counter eventId ${this.eventId} gameCounters $gameCounters",
        )
    }

    override fun clearGamesScorePlusPoints() {
        // Leaves points untouched and only zeroes the plusPoints bonus; does nothing while no
        // score is loaded.
        _gamesScore.value?.let {
            _gamesScore.value = it.copy(
                points = it.points?.copy(plusPoints = 0),
            )
        }
    }
}
