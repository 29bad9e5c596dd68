/*
 * Holds the state of a baseball statistics screen in a single BaseballState. When a session exists
 * at creation, it requests the summary, play-by-play and scoring summary for the session's event.
 * Each repository result is copied into the state with updateState, and the public flows expose
 * slices of that state. The league in a loaded event summary then triggers the schedule-day and
 * standings requests. User toggles store a flag and report an interaction to analytics, and the
 * class also implements AnalyticsRepo by delegating to analyticsRepo.
 */
package io.melsator.sdk.statistics.baseball

import androidx.lifecycle.viewModelScope
import io.melsator.common.dispatcher.SLRCoroutineDispatcherProvider
import io.melsator.common.mvi.SLRViewModel
import io.melsator.common.session.EventSessionProvider
import io.melsator.sdk.model.sports.EventSchedule
import io.melsator.sdk.model.sports.EventSummary
import io.melsator.sdk.model.sports.EventType
import io.melsator.sdk.model.sports.baseball.BaseballConference
import io.melsator.sdk.model.sports.baseball.BaseballPlayByPlay
import io.melsator.sdk.model.sports.baseball.BaseballStandings
import io.melsator.sdk.model.sports.baseball.BaseballSummary
import io.melsator.sdk.model.sports.baseball.BaseballTeamStanding
import io.melsator.sdk.repository.analytics.AnalyticsRepo
import io.melsator.sdk.repository.sports.events.SportEventsRepo
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterNotNull

internal class BaseballStatisticsViewModel(
    private val eventSessionProvider: EventSessionProvider,
    private val eventsRepo: SportEventsRepo,
    private val analyticsRepo: AnalyticsRepo,
    dispatcherProvider: SLRCoroutineDispatcherProvider,
) : SLRViewModel<BaseballState>(
    BaseballState(),
    dispatcherProvider
), AnalyticsRepo by analyticsRepo {

    /**
     * Nullable slices go through filterNotNull so collectors only get loaded values, while the
     * other slices emit whatever the state holds, including its initial values.
     */
    val eventSummary: Flow<EventSummary> = stateSlice { eventSummary }.filterNotNull()
    val standings: Flow<List<BaseballTeamStanding>> = stateSlice { standings }
    val schedule: Flow<List<EventSchedule>> = stateSlice { schedule }

    @Deprecated("Delete this")
    val scheduleDays: Flow<List<String>> = stateSlice { scheduleDays }
    val playByPlay: Flow<BaseballPlayByPlay> = stateSlice { playByPlay }.filterNotNull()
    val scoringSummary: Flow<BaseballSummary> = stateSlice { scoringSummary }.filterNotNull()
    val baseballBoxScoreHomeSelected: Flow<Boolean> = stateSlice { baseballBoxScoreHomeSelected }
    val playByPlayFilter: Flow<Boolean> = stateSlice { playByPlayAllPlaysFilter }
    val standingsAmericanSelected: Flow<Boolean> = stateSlice { standingsAmericanSelected }


    /**
     * With no session, nothing is fetched. The league check reads the state as it is at
     * construction, and standings otherwise start once the summary supplies a league.
     */
    init {
        eventSessionProvider.session?.let {
            fetchEventSummary(it.eventId)
            fetchPlayByPlay(it.eventId, false)
            fetchScoringSummary(it.eventId)
            val eventLeague = currentState.eventLeague
            if (eventLeague != null) {
                fetchStandings(eventLeague, currentState.standingsAmericanSelected)
            }
        }
    }

    /**
     * The league is stored before the fetches because fetchSchedule and
     * setStandingsAmericanSelected read it from currentState. A null league is stored as well, and
     * both requests are then skipped.
     */
    private fun setEventLeague(eventLeague: String?) {

        updateState { copy(eventLeague = eventLeague) }

        if (eventLeague != null) {
            fetchScheduleDays(eventLeague)
            fetchStandings(eventLeague, currentState.standingsAmericanSelected)
        }
    }

    /**
     * Each call launches its own collection, and the american flag is captured when the call is
     * made, so results are filtered by the conference chosen at that moment.
     */
    private fun fetchStandings(league: String, american: Boolean) {
        viewModelScope.launch {
            eventsRepo.getBaseballStandings(league).consume { standings ->
                updateState { copy(standings = filterStandings(standings, american)) }
            }
        }
    }

    /**
     * For example, with american = true, only entries whose conference equals
     * BaseballConference.American.code are kept; if none match, the list is empty.
     */
    internal fun filterStandings(data: BaseballStandings, american: Boolean): List<BaseballTeamStanding> {

        return data.standings.filter {
            it.conference == when (american) {
                true -> BaseballConference.American.code
                false -> BaseballConference.National.code
            }
        }
    }

    private fun fetchScheduleDays(league: String) {
        viewModelScope.launch {
            eventsRepo.fetchSchedulesDates(league).consume { days ->
                applyScheduleDays(days)
            }
        }
    }

    /**
     * This overload takes an explicit event id, and the public overload below resolves the id from
     * the session.
     */
    private fun fetchPlayByPlay(eventId: Long, scoringOnly: Boolean) {
        viewModelScope.launch {
            eventsRepo.getBaseballPlayByPlay(eventId, scoringOnly).consume { playByPlay ->
                updateState { copy(playByPlay = playByPlay) }
            }
        }
    }

    /**
     * Every summary delivered calls setEventLeague again, so schedule days and standings are
     * requested again each time.
     */
    private fun fetchEventSummary(eventId: Long) {
        viewModelScope.launch {
            eventsRepo.getEventSummary(eventId).consume { summary ->
                updateState { copy(eventSummary = summary) }
                // the league of the loaded event drives schedule and standings requests
                setEventLeague(summary.league)
            }
        }
    }

    private fun fetchScoringSummary(eventId: Long) {
        viewModelScope.launch {
            eventsRepo.getBaseballSummary(eventId).consume { scoringSummary ->
                updateState { copy(scoringSummary = scoringSummary) }
            }
        }
    }

    /**
     * This toggle and the play-by-play filter only change state and fire analytics, with no new
     * fetch.
     */
    fun setBaseballBoxScoreHomeSelected(checked: Boolean) {
        updateState { copy(baseballBoxScoreHomeSelected = checked) }
        analyticsRepo.triggerInteractionEvent()
    }

    fun setPlayByPlayFilter(checked: Boolean) {
        updateState { copy(playByPlayAllPlaysFilter = checked) }
        analyticsRepo.triggerInteractionEvent()
    }

    /**
     * The state is updated first, so setEventLeague later reads the new flag. If the league is
     * still null, the flag is only stored and takes effect when a league arrives.
     */
    fun setStandingsAmericanSelected(checked: Boolean) {
        updateState { copy(standingsAmericanSelected = checked) }

        currentState.eventLeague?.let {
            fetchStandings(it, checked)
        }

        analyticsRepo.triggerInteractionEvent()
    }

    /**
     * selectedDate is stored even when no league is known, but no schedule request is made then.
     */
    fun fetchSchedule(date: String) {

        updateState { copy(selectedDate = date) }

        currentState.eventLeague?.let {
            viewModelScope.launch {
                eventsRepo.getEventSchedules(
                    date = date,
                    league = it,
                    type = EventType.Baseball,
                ).consume { schedule ->
                    updateState { copy(schedule = schedule) }
                }
            }
        }
    }


    /**
     * This does nothing when there is no session.
     */
    fun fetchPlayByPlay(scoringOnly: Boolean) {
        eventSessionProvider.session?.let {
            fetchPlayByPlay(it.eventId, scoringOnly)
        }
    }
}
