/*
 * Holds the statistics screen state and updates it, and exposes slices of it as flows for the
 * fragment. The event type comes from the session's statistics options at creation or else from
 * collected stream updates. A summary fetch then leads to the pregame and schedule requests.
 * Schedule dates are loaded, one is marked selected, and that date's games are fetched for the
 * summary's league and type. Tab bookkeeping counts loaded tabs against the count given to
 * updateTabs to set allTabsLoaded, and analytics calls are forwarded to analyticsRepo by
 * delegation.
 */
package io.melsator.sdk.statistics

import androidx.lifecycle.viewModelScope
import io.melsator.common.dispatcher.SLRCoroutineDispatcherProvider
import io.melsator.common.mvi.SLRViewModel
import io.melsator.common.session.EventSessionProvider
import io.melsator.common.session.Session
import io.melsator.common.utils.DateUtil
import io.melsator.common.utils.SLRLog
import io.melsator.sdk.model.sports.EventSummary
import io.melsator.sdk.model.sports.EventType
import io.melsator.sdk.repository.analytics.AnalyticsRepo
import io.melsator.sdk.repository.sports.events.SportEventsRepo
import io.melsator.sdk.statistics.common.model.ScoreGame
import io.melsator.sdk.statistics.common.model.ScoresScheduleDate
import io.melsator.sdk.statistics.common.model.toScoresScheduleDate
import io.melsator.sdk.statistics.soccer.models.PregameSummary
import java.util.Date
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch

private const val TAG = "StatisticsViewModel"

internal class StatisticsViewModel(
    private val eventSessionProvider: EventSessionProvider,
    private val sportEventsRepo: SportEventsRepo,
    private val analyticsRepo: AnalyticsRepo,
    session: Session,
    dispatcherProvider: SLRCoroutineDispatcherProvider,
) : SLRViewModel<StatisticsState>(
    initialState = StatisticsState(),
    dispatcherProvider = dispatcherProvider,
), AnalyticsRepo by analyticsRepo {

    /**
     * The wait happens only before the first summary request, because getEventSummary zeroes this
     * after waiting, so a second call fetches at once.
     */
    private var firstDelayMs = 500L

    /**
     * Emits only once the fragment has given its tabs (updateTabs), never the initial null: an
     * earlier empty list would reach the fragment's collector after its adapter was filled.
     */
    val tabs: Flow<List<StatisticsTabType>> = stateSlice(StatisticsProcessors.tabsSlice()).filterNotNull()
    val type: Flow<EventType?> = stateSlice(StatisticsProcessors.typeSlice())
    val summary: Flow<EventSummary?> = stateSlice(StatisticsProcessors.summarySlice())
    val scheduleDates: Flow<List<ScoresScheduleDate>?> =
        stateSlice(StatisticsProcessors.scheduleDatesSlice())
    val scoreGames: Flow<List<ScoreGame>?> = stateSlice(StatisticsProcessors.scoreGamesSlice())
    val preGameSummary: Flow<PregameSummary> =
        stateSlice(StatisticsProcessors.preGameSummarySlice()).filterNotNull()
    val allTabsLoaded: Flow<Boolean> = stateSlice(StatisticsProcessors.allTabsLoadedSlice())

    init {
        // When session options are present they give the type directly and no stream is collected.
        // Otherwise each non-null stream update goes to the collector for as long as
        // viewModelScope lives.
        val statisticsDataOptions = session.statisticsDataOptions
        if (statisticsDataOptions != null) {
            updateState { copy(type = statisticsDataOptions.eventType) }
        } else {
            viewModelScope.launch {
                eventSessionProvider.streamDataUpdates
                    .filterNotNull()
                    .collect(
                        StatisticsProcessors.streamDataCollector(
                            viewModel = this@StatisticsViewModel
                        )
                    )
            }
        }
    }

    /**
     * Suspends in the caller's coroutine and stores the pregame passed to consume's callback as
     * pregameSummary, which feeds preGameSummary.
     */
    internal suspend fun getPreGame(eventId: Long) {
        sportEventsRepo.getPregame(eventId).consume { pregame ->
            updateState { copy(pregameSummary = pregame) }
        }
    }

    internal fun getEventSummary(eventId: Long) {
        viewModelScope.launch {
            delay(firstDelayMs)
            firstDelayMs = 0
            // The summary sets the type, status and event, then its pregame and schedule requests follow.
            sportEventsRepo.getEventSummary(eventId).consume(success = EventSummaryFetch(this@StatisticsViewModel, eventId))
        }
    }

    /**
     * Replaces scoresState.scoreGames with the games for one date, league and event type, and is
     * reached through scheduleDate.
     */
    private fun fetchScheduleDateEvent(date: String, league: String, eventType: EventType) {
        viewModelScope.launch {
            sportEventsRepo.getDateEventSchedules(date, league, eventType).consume { games ->
                updateState { copy(scoresState = scoresState.copy(scoreGames = games)) }
            }
        }
    }

    /**
     * If the request fails, getOrNull gives a null list, which is stored as dates and skips both
     * date selection and the view event.
     */
    internal fun fetchSchedulesDates(league: String) {
        viewModelScope.launch {
            val list = sportEventsRepo.fetchSchedulesDates(league)
                .getOrNull()?.map {
                    it.toScoresScheduleDate()
                }
            // select the first date that is today or later
            if (!list.isNullOrEmpty()) {
                val currentDate = Date()
                // Walks the list in order and marks only the first date that is today or later.
                // With yesterday, today and tomorrow it picks today, and if every date is past
                // none is marked.
                for (date in list) {
                    val calendarDate = date.calendarDate
                    if (DateUtil.isSameDay(currentDate, calendarDate)
                        || currentDate.before(calendarDate)
                    ) {
                        scheduleDate(date)
                        break
                    }
                }
            }
            SLRLog.i("StatisticsViewModel", "fetchSchedulesDates $list")
            updateState {
                currentState.copy(scoresState = scoresState.copy(dates = list))
            }
            // Sends the index of the marked date as the position of StatisticsScoresSetInitDate
            // through trySend, which does not suspend.
            list?.indexOfFirst {
                it.isSelected
            }?.let { initialDate ->
                _viewEvents.trySend(StatisticsScoresSetInitDate(position = initialDate))
            }
        }
    }

    /**
     * initialTabsNumber is the tab count last given to updateTabs, and loadedTabsNumber counts
     * notifyTabLoaded calls.
     */
    private var initialTabsNumber = 0
    private var loadedTabsNumber = 0

    fun updateTabs(tabs: List<StatisticsTabType>) {
        updateState { copy(tabs = tabs) }
        initialTabsNumber = tabs.size
    }

    /**
     * An empty tab is removed from tabs but still counts as loaded, and initialTabsNumber keeps
     * the original size. With 3 tabs and one empty, the third call sets allTabsLoaded while tabs
     * holds 2.
     */
    fun notifyTabLoaded(tab: StatisticsTabType, isEmpty: Boolean) {
        if (isEmpty) {
            updateState { copy(tabs = tabs?.minus(tab)) }
        }
        loadedTabsNumber++
        if (loadedTabsNumber == initialTabsNumber) {
            updateState { copy(allTabsLoaded = true) }
        }
    }

    /**
     * Clears isSelected on every date held in state and sets it on the given one, changing the
     * items in place. Games are fetched only when a summary is already in state, using its league
     * and type.
     */
    fun scheduleDate(date: ScoresScheduleDate) {
        currentState.scoresState.dates?.forEach { it.isSelected = false }
        date.isSelected = true
        viewModelScope.launch {
            currentState.summary?.let {
                fetchScheduleDateEvent(date.dateValue, it.league, it.type)
            }
        }
    }

    /**
     * Stores in scoresState whether the selected date item is visible and the index of the first
     * visible item.
     */
    fun saveSelectedDateVisible(itemVisible: Boolean, firstItemVisible: Int) {
        updateState {
            currentState.copy(
                scoresState = scoresState.copy(
                    isSelectedDateVisible = itemVisible,
                    firstItemVisible = firstItemVisible
                )
            )
        }
    }

}
