/*
 * Loads soccer statistics for the current event session and exposes them as slices of one
 * StatisticsState. The init block starts four loaders: game summary, lineups, timeline and
 * standings. Each loader passes its result through consume and updateState into reduce, which
 * returns a new state copy for each Intent. The game summary is polled again every
 * SUMMARY_UPDATE_DELEY milliseconds. User selections (team, half, standings side) also go through
 * reduce, but they only change a sub-state that has already been loaded.
 */
@file:JvmName("SoccerStatisticsViewModelKt")
@file:JvmMultifileClass

package io.melsator.sdk.statistics.soccer

import androidx.lifecycle.viewModelScope

import io.melsator.common.dispatcher.SLRCoroutineDispatcherProvider
import io.melsator.common.mvi.SLRViewModel
import io.melsator.common.session.EventSessionProvider
import io.melsator.common.utils.SLRLog
import io.melsator.sdk.model.sports.EventType
import io.melsator.sdk.repository.analytics.AnalyticsRepo
import io.melsator.sdk.statistics.demo.replaceByDemoEventId
import io.melsator.sdk.statistics.soccer.models.SoccerGameEvent
import io.melsator.sdk.statistics.soccer.models.SoccerGameSummary
import io.melsator.sdk.statistics.soccer.models.SoccerTeam
import io.melsator.sdk.statistics.soccer.models.SoccerTeamStandings
import io.melsator.sdk.usecases.StatisticsUseCase

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.firstOrNull

/**
 * Delegating AnalyticsRepo to analyticsRepo makes its methods callable directly on this view
 * model.
 */
internal class SoccerStatisticsViewModel(
    private val dispatcherProvider: SLRCoroutineDispatcherProvider,
    private val uc: StatisticsUseCase,
    private val analyticsRepo: AnalyticsRepo,
    private val eventSessionProvider: EventSessionProvider,
) : SLRViewModel<StatisticsState>(
    initialState = StatisticsState(),
    dispatcherProvider = dispatcherProvider,
), AnalyticsRepo by analyticsRepo {

    val summaryState = stateSlice {
        it.summaryState
    }

    /**
     * Because of filterNotNull, collectors receive nothing until the first lineups result is
     * reduced into state.
     */
    val lineUpsState = stateSlice {
        it.soccerLineUpsState
    }.filterNotNull()

    val timeLineState = stateSlice {
        it.timeLineState
    }.filterNotNull()

    val standingState = stateSlice {
        it.standingState
    }.filterNotNull()

    /**
     * The four loads run as independent coroutines, so they can finish in any order. The loaders
     * that need the session's eventId do nothing if no session exists at construction.
     */
    init {
        getGameSummary()
        getSoccerTeams()
        getTimeLine()
        fetchStandings()
    }

    /**
     * Builds the next state from the given one without changing it. data must have the type each
     * intent expects, or the cast throws ClassCastException. A null or unhandled intent returns
     * state unchanged.
     */
    internal fun reduce(
        state: StatisticsState,
        intent: Intent? = null,
        data: Any? = null
    ): StatisticsState {
        return when (intent) {
            is Intent.SoccerLineUps -> {
                val teams = data as Pair<SoccerTeam, SoccerTeam>
                // A reload keeps the user's home/away choice. On the first load it defaults to
                // home (true).
                state.copy(
                    soccerLineUpsState = SoccerLineUpsState(
                        homeTeam = teams.first,
                        awayTeam = teams.second,
                        isHomeSelected = state.soccerLineUpsState?.isHomeSelected ?: true,
                    ),
                )
            }

            is Intent.SoccerTeamSelected -> {
                // If lineups have not loaded yet, soccerLineUpsState stays null and the selection
                // is dropped.
                state.copy(soccerLineUpsState = state.soccerLineUpsState?.copy(isHomeSelected = data as Boolean))
            }

            is Intent.StatisticsSummary -> state.copy(summaryState = SoccerSummaryState(data as SoccerGameSummary))
            is Intent.TimeLine -> {
                val halves = data as Pair<*, *>
                val firstHalf = halves.first as List<SoccerGameEvent>
                val secondHalf = halves.second as List<SoccerGameEvent>
                // Replacing only the two lists keeps isFirstHalfSelected across timeline reloads.
                state.copy(
                    timeLineState = (state.timeLineState
                        ?: SoccerTimeLineState()).copy(
                            firstHalf = firstHalf, secondHalf = secondHalf
                        ),
                )
            }

            is Intent.GameHalfSelected -> state.copy(
                timeLineState = state.timeLineState?.copy(isFirstHalfSelected = data as Boolean),
            )

            is Intent.Standings -> {
                val table = data as List<SoccerTeamStandings>
                // This gives the distinct non-empty division names in sorted order. For example,
                // divisions B, A, A and an empty string become {B, A, ""}, then ["", A, B], then
                // [A, B]. Divisions after the second are not placed on either side.
                val league = table.map { it.division }.toSet().sorted().filter { !it.isNullOrEmpty() }
                val leftData = mutableListOf<Any>()
                val rightData = mutableListOf<Any>()
                var isHasDivision = false
                if (league.isNotEmpty()) {
                    // each side starts with its division name, followed by that division's teams
                    try {
                        isHasDivision = true
                        leftData.add(league[0])
                        leftData.addAll(table.filter { it.division == league[0] }
                            .sortedBy { it.position })
                        // With only one non-empty division, league[1] throws; the catch logs it
                        // and the left side keeps its division name and teams while the right side
                        // stays empty.
                        rightData.add(league[1])
                        rightData.addAll(table.filter { it.division == league[1] }
                            .sortedBy { it.position })
                    } catch (e: Exception) {
                        SLRLog.e(TAG, "On soccer standings", e)
                    }
                    // eastern holds the left list and western the right list. leftSelected keeps
                    // its previous value, or false on the first load.
                    state.copy(
                        standingState = (state.standingState
                            ?: StandingState()).copy(
                                eastern = leftData,
                                western = rightData,
                                leftSelected = state.standingState?.leftSelected ?: false,
                                hasDivisions = isHasDivision
                            )
                    )
                } else {
                    // With no named divisions, the whole table goes on the left sorted by
                    // position, and the right list keeps its previous or default value.
                    state.copy(
                        standingState = (state.standingState ?: StandingState()).copy(
                            hasDivisions = isHasDivision,
                            eastern = table.sortedBy { it.position }
                        )
                    )
                }
            }

            is Intent.StandingsSelect -> {
                // This does nothing until standings have loaded at least once.
                state.copy(
                    standingState = state.standingState?.copy(leftSelected = data as Boolean),
                )
            }

            else -> state
        }
    }

    private fun getSoccerTeams() {
        // Only the first emission of the lineups flow is used. Without a session or eventId,
        // nothing loads and there is no retry.
        eventSessionProvider.session?.eventId?.let { eventId ->
            viewModelScope.launch {
                consume(
                    source = uc.fetchLineUps<Pair<SoccerTeam, SoccerTeam>>(eventId, EventType.Soccer).first(),
                    consumer = { teams ->
                        updateState { reduce(currentState, Intent.SoccerLineUps, teams) }
                    },
                )
            }
        }
    }

    private fun getGameSummary() {
        eventSessionProvider.session?.eventId?.let { eventId ->
            viewModelScope.launch {
                // When replaceByDemoEventId returns null, the session's own eventId is fetched.
                val id = replaceByDemoEventId(eventId) ?: eventId
                // a failing flow completes without a value, so firstOrNull yields null
                val summaryRes = uc.fetchGameSummary<SoccerGameSummary>(id, EventType.Soccer)
                    .catch { }
                    .firstOrNull()
                // simpleVal is only used for the log line.
                val simpleVal = summaryRes?.getOrNull()
                SLRLog.i(TAG, "Soccer Summary $simpleVal")
                summaryRes?.let {
                    consume(
                        source = summaryRes,
                        consumer = { summary ->
                            if (eventSessionProvider.session?.eventId == eventId) {
                                // The session's eventId is checked again, so a response that
                                // arrives after the session switched events is not applied.
                                applyGameSummary(summary, eventId)
                            }
                        },
                    )
                }
                // The wait happens after every attempt, whether it succeeded, failed or produced
                // nothing. The recursive call then launches a fresh coroutine and rereads the
                // session, so polling stops once there is no eventId or viewModelScope is
                // cancelled.
                delay(SUMMARY_UPDATE_DELEY)
                getGameSummary()
            }
        }
    }

    /**
     * Unlike the other loaders, this runs even without a session. Since it uses plain let, a null
     * league id is passed on to fetchStandings.
     */
    private fun fetchStandings() {
        viewModelScope.launch {
            val standings = eventSessionProvider.session?.eventSummary?.league.let { leagueId ->
                uc.fetchStandings(leagueId, EventType.Soccer).first()
            }
            consume(
                source = standings,
                consumer = { table ->
                    updateState { reduce(currentState, Intent.Standings, table) }
                },
            )
        }
    }

    /**
     * This reads _state.value directly, where the other selectors use currentState.
     */
    fun selectSoccerTeam(isHome: Boolean) = updateState {
        reduce(_state.value, Intent.SoccerTeamSelected, isHome)
    }

    fun getTimeLine() {
        eventSessionProvider.session?.eventId?.let { eventId ->
            viewModelScope.launch {
                consume(
                    source = uc.fetchTimeLine(eventId).first(),
                    consumer = { halves ->
                        updateState { reduce(currentState, Intent.TimeLine, halves) }
                    },
                )
            }
        }
    }

    /**
     * The choice is dropped if the timeline has not loaded yet.
     */
    fun selectGameHalf(first: Boolean) = updateState {
        reduce(currentState, Intent.GameHalfSelected, first)
    }

    fun standingToggle(value: Boolean) = updateState {
        reduce(currentState, Intent.StandingsSelect, value)
    }
}

/**
 * Interval, in milliseconds, between game summary polls.
 */
private const val SUMMARY_UPDATE_DELEY = 5000L
/**
 * Log tag used for the summary and standings messages.
 */
private const val TAG = "SoccerStatisticsViewModel"
