/*
 * Holds a HockeyState for a hockey statistics screen and exposes slices of it as flows for the UI.
 * On creation, one IO coroutine does two things. It first loads the summary, box score and
 * play-by-play for the session's event, each in its own coroutine. It then loads the schedule, the
 * date list and, if the league is known, the standings. The UI setters each change one field
 * through updateState and then report an interaction to analyticsRepo.
 */
package io.melsator.sdk.statistics.hockey

import androidx.lifecycle.viewModelScope
import io.melsator.common.dispatcher.SLRCoroutineDispatcherProvider
import io.melsator.common.mvi.SLRViewModel
import io.melsator.common.session.EventSessionProvider
import io.melsator.common.utils.DateUtil
import io.melsator.sdk.model.sports.EventSchedule
import io.melsator.sdk.model.sports.EventSummary
import io.melsator.sdk.model.sports.basketball.BasketballPlayByPlay
import io.melsator.sdk.model.sports.hockey.GroupedHockeyStandings
import io.melsator.sdk.model.sports.hockey.HockeyBoxScore
import io.melsator.sdk.model.sports.hockey.HockeyStandings
import io.melsator.sdk.repository.analytics.AnalyticsRepo
import io.melsator.sdk.repository.sports.events.SportEventsRepo
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch

/**
 * The AnalyticsRepo delegation lets callers use the analytics methods directly on this view model.
 */
internal class HockeyStatisticsViewModel constructor(
    private val eventsRepo: SportEventsRepo,
    private val eventSessionProvider: EventSessionProvider,
    private val analyticsRepo: AnalyticsRepo,
    private val dispatcherProvider: SLRCoroutineDispatcherProvider
) : SLRViewModel<HockeyState>(
    HockeyState(),
    dispatcherProvider
), AnalyticsRepo by analyticsRepo {

    /**
     * Because of filterNotNull, these slices emit nothing until the field is set, while the
     * unfiltered slices emit their initial state values at once.
     */
    val eventSummary: Flow<EventSummary> = stateSlice { eventSummary }.filterNotNull()
    val playByPlayData: Flow<BasketballPlayByPlay> = stateSlice { playByPlayData }.filterNotNull()
    val boxScoreData: Flow<HockeyBoxScore> = stateSlice { boxScoreData }.filterNotNull()
    val scheduleData: Flow<List<EventSchedule>> = stateSlice { scheduleData }.filterNotNull()
    val selectedDate: Flow<String> = stateSlice { selectedDate }
    val scheduleDates: Flow<List<String>> = stateSlice { scheduleDates }
    val playByPlayFilter: Flow<Boolean> = stateSlice { playByPlayAllPlaysFilter }
    val boxScoreHomeSelected: Flow<Boolean> = stateSlice { boxScoreHomeSelected }
    val easternStandingsSelected: Flow<Boolean> = stateSlice { easternStandingsSelected }
    val standings: Flow<GroupedHockeyStandings> = stateSlice { standings }.filterNotNull()

    init {
        viewModelScope.launch(dispatcherProvider.io) {
            // With no session, eventId keeps its default and the three event loads are skipped,
            // but the schedule and dates still load.
            eventSessionProvider.session?.let { session ->
                session.eventId.let { id ->
                    updateState { copy(eventId = id) }
                    // Each get call launches its own coroutine and returns at once, so the three
                    // loads run concurrently and may finish in any order.
                    getSummaryData(id)
                    getBoxScoreData(id)
                    getPlayByPlayData(id)
                }
            }
            getScheduleData()
            fillDates()
            // Runs after the session block and the schedule and date steps. It reads currentState
            // once, so standings load only if eventLeague is already set at that moment; otherwise
            // SummaryDataCollector loads them once the summary brings the league.
            currentState.eventLeague?.let { league ->
                getStandings(league)
            }
        }
    }

    private fun getSummaryData(id: Long) {
        // No dispatcher is passed here, unlike the other loaders, so this runs on viewModelScope's
        // default dispatcher.
        viewModelScope.launch {
            consume(eventsRepo.getEventSummary(id), SummaryDataCollector(this@HockeyStatisticsViewModel)::invoke)
        }
    }

    private fun getBoxScoreData(id: Long) {
        viewModelScope.launch(dispatcherProvider.io) {
            consume(HockeyMock().getHockeyBoxScore(id)) { boxScore ->
                updateState { copy(boxScoreData = boxScore) }
            }
        }
    }

    private fun getScheduleData() {
        viewModelScope.launch(dispatcherProvider.io) {
            consume(HockeyMock().getBaseballSchedule()) { schedule ->
                updateState { copy(scheduleData = schedule) }
            }
        }
    }

    private fun getPlayByPlayData(id: Long) {
        viewModelScope.launch(dispatcherProvider.io) {
            consume(HockeyMock().getBasketballPlayByPlay()) { playByPlay ->
                updateState { copy(playByPlayData = playByPlay) }
            }
        }
    }

    // Mock schedule: 257 consecutive days starting November 20, 2019
    private suspend fun fillDates() {
        // This collects one Date per day and is later turned into strings for scheduleDates.
        val startDate = ArrayList<Date>()

        val cal = Calendar.getInstance()
        // Calendar.MONTH is zero-based, so 10 is the eleventh month; the time of day stays as
        // Calendar.getInstance set it.
        cal.set(Calendar.MONTH, 10)
        cal.set(Calendar.DAY_OF_MONTH, 20)
        cal.set(Calendar.YEAR, 2019)

        repeat(257) {
            // cal.time returns a new Date each call, so the following add does not alter entries
            // already stored.
            startDate.add(cal.time)
            cal.add(Calendar.DAY_OF_MONTH, 1)
        }

        // Wrapping the list in Result.success sends it through the same consume path as the loaded
        // data.
        consume(
            Result.success(startDate.map { DateUtil.toDateString(it) })
        ) { dates ->
            updateState { copy(scheduleDates = dates) }
        }
    }

    fun getSchedule(date: String) {
        // The selected date is stored before the schedule reload is launched.
        updateState { copy(selectedDate = date) }
        getScheduleData()
        analyticsRepo.triggerInteractionEvent()
    }

    fun setPlayByPlayFilter(checked: Boolean) {
        updateState { copy(playByPlayAllPlaysFilter = checked) }
        analyticsRepo.triggerInteractionEvent()
    }

    fun setBoxScoreHomeSelected(checked: Boolean) {
        updateState { copy(boxScoreHomeSelected = checked) }
        analyticsRepo.triggerInteractionEvent()
    }

    fun setEasternStandingsSelected(checked: Boolean) {
        updateState { copy(easternStandingsSelected = checked) }
        analyticsRepo.triggerInteractionEvent()
    }

    internal fun getStandings(league: String) {
        updateState {
            // The standings field is replaced as a whole with a freshly grouped value.
            copy(standings = HockeyMock().standings.groupStandings())
        }
    }

    /**
     * Entries are split by exact, case-sensitive match, so a conference of "eastern" or any other
     * value ends up in neither list.
     */
    private fun HockeyStandings.groupStandings(): GroupedHockeyStandings {
        return GroupedHockeyStandings(
            standings.filter { it.conference == "Eastern" },
            standings.filter { it.conference == "Western" }
        )
    }

}
