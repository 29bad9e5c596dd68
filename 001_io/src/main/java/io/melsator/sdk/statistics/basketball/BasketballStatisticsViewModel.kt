/*
 * Drives a basketball statistics screen for the current event session by loading the summary, box
 * score, standings, schedule dates, schedules and play-by-play into one BasketballState, then
 * exposing each part as its own flow. Each loader launches in viewModelScope, consumes a
 * repository result and writes it through updateState. The UI toggles change state flags and
 * report an interaction through the analytics repo. Schedule loading depends on call order:
 * getDates sets selectedDate, and only then can getScheduleData run.
 */
package io.melsator.sdk.statistics.basketball

import androidx.lifecycle.viewModelScope
import io.melsator.common.dispatcher.SLRCoroutineDispatcherProvider
import io.melsator.common.mvi.SLRViewModel
import io.melsator.common.session.EventSessionProvider
import io.melsator.sdk.model.sports.EventType
import io.melsator.sdk.model.sports.basketball.BasketballStandings
import io.melsator.sdk.model.sports.basketball.GroupedBasketballStandings
import io.melsator.sdk.repository.analytics.AnalyticsRepo
import io.melsator.sdk.repository.sports.events.SportEventsRepo
import io.melsator.sdk.statistics.common.model.PlayByPlayStatistics
import io.melsator.sdk.usecases.StatisticsUseCase
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

/**
 * The view model also implements AnalyticsRepo by delegating to analyticsRepo, so callers can send
 * analytics events through it directly.
 */
internal class BasketballStatisticsViewModel(
    private val eventsRepo: SportEventsRepo,
    private val eventSessionProvider: EventSessionProvider,
    private val uc: StatisticsUseCase,
    private val analyticsRepo: AnalyticsRepo,
    dispatcherProvider: SLRCoroutineDispatcherProvider
) : SLRViewModel<BasketballState>(BasketballState(), dispatcherProvider),
    AnalyticsRepo by analyticsRepo
{
    // The filterNotNull slices emit nothing until their data has loaded, while the last five
    // slices pass every value through unfiltered.
    val summary = stateSlice { summary }.filterNotNull()
    // This slice emits only when both summary and its eventSummary are non-null.
    val eventSummary = stateSlice { summary?.eventSummary }.filterNotNull()
    val boxScoreData = stateSlice { boxScoreData }.filterNotNull()
    val standings = stateSlice { standings }.filterNotNull()
    val selectedDate = stateSlice { selectedDate }.filterNotNull()
    val playByPlayData = stateSlice { playByPlayData }.filterNotNull()
    val scheduleData = stateSlice { scheduleData }
    val scheduleDates = stateSlice { scheduleDates }
    val playByPlayFilter = stateSlice { playByPlayAllPlaysFilter }
    val boxScoreHomeSelected = stateSlice { boxScoreHomeSelected }
    val easternStandingsSelected = stateSlice { easternStandingsSelected }

    init {
        // Without a session, no load starts and the state keeps its defaults.
        eventSessionProvider.session?.let { session ->
            getSummaryData(session.eventId)
            getBoxScoreData(session.eventId)

            // League-dependent loads start only if the league is already known when the view model
            // is constructed; otherwise updateSummary starts them once the summary brings it.
            currentState.eventLeague?.let {
                getStandings(it)
                getDates(it)
                getScheduleData(it)
            }
        }
    }

    private fun getSummaryData(id: Long) = viewModelScope.launch {
        eventsRepo.getBasketballSummary(id).consume { data ->
            updateSummary(data)
        }
    }

    private fun getBoxScoreData(id: Long) = viewModelScope.launch {
        eventsRepo.getBasketballBoxScore(id).consume { data ->
            updateState { copy(boxScoreData = data) }
        }
    }

    private fun getPlayByPlayData(id: Long, eventType: EventType) = viewModelScope.launch {
        // Only the first emission of the use-case flow is taken, so later changes in play-by-play
        // are not followed. Each call to fetchPlayByPlay makes a fresh request instead.
        uc.fetchPlayByPlay<List<PlayByPlayStatistics>>(id, eventType).first().consume { data ->
            updateState { copy(playByPlayData = data) }
        }
    }

    internal fun getStandings(league: String) = viewModelScope.launch {
        eventsRepo.getBasketballStandings(league).consume { data ->
            updateState { copy(standings = groupStandings(data)) }
        }
    }

    // Teams are split by exact, case-sensitive conference names. A team whose conference is any
    // other string, such as "eastern", lands in neither list.
    internal fun groupStandings(data: BasketballStandings) = GroupedBasketballStandings(
        data.standings.filter { it.conference == "Eastern" },
        data.standings.filter { it.conference == "Western" }
    )

    internal fun getScheduleData(league: String) = viewModelScope.launch {
        // Without a selected date, the schedule load ends silently. getDates calls this again
        // after it sets a date.
        val selectedDate = currentState.selectedDate ?: return@launch
        eventsRepo.getEventSchedules(selectedDate, league, EventType.Basketball).consume { data ->
            updateState { copy(scheduleData = data) }
        }
    }

    internal fun getDates(league: String) = viewModelScope.launch {
        eventsRepo.fetchSchedulesDates(league).consume { dates ->
            updateState { copy(scheduleDates = dates, selectedDate = dates.firstOrNull()) }
            getScheduleData(league)
        }
    }

    // This does nothing when there is no session or when eventType is null.
    fun fetchPlayByPlay(eventType: EventType?) {
        eventSessionProvider.session?.let { sessionData ->
            eventType?.let {
                getPlayByPlayData(sessionData.eventId, it)
            }
        }
    }

    // The date is stored first because getScheduleData reads the selected date from state rather
    // than taking it as an argument. If no league is known, only the selection changes.
    fun getSchedule(date: String) {
        updateState(
            reducer = { copy(selectedDate = date) }
        )

        currentState.eventLeague?.let {
            getScheduleData(it)
        }

        analyticsRepo.triggerInteractionEvent()
    }

    // Each toggle setter records its flag and then sends one interaction event, whether or not the
    // value actually changed.
    fun setBoxScoreHomeSelected(checked: Boolean) {
        updateState(
            reducer = { copy(boxScoreHomeSelected = checked) }
        )

        analyticsRepo.triggerInteractionEvent()
    }

    fun setEasternStandingsSelected(checked: Boolean) {
        updateState(
            reducer = { copy(easternStandingsSelected = checked) }
        )

        analyticsRepo.triggerInteractionEvent()
    }

    fun setPlayByPlayFilter(checked: Boolean) {
        updateState(
            reducer = { copy(playByPlayAllPlaysFilter = checked) }
        )

        analyticsRepo.triggerInteractionEvent()
    }
}
