/*
 * Declares the data access contract for sport events: schedule dates, schedules, summaries,
 * line-ups, play-by-play, timelines, standings and per-sport statistics. One-shot lookups are
 * suspend functions returning a Result, so failures can come back as values. Summary, line-up,
 * play-by-play, timeline and standings are exposed as Flows of Result that can emit more than
 * once. Baseball and basketball have their own typed calls alongside the generic, EventType-driven
 * ones.
 */
package io.melsator.sdk.repository.sports.events

import io.melsator.sdk.model.sports.EventSchedule
import io.melsator.sdk.model.sports.EventSummary
import io.melsator.sdk.model.sports.EventType
import io.melsator.sdk.model.sports.TeamStandings
import io.melsator.sdk.model.sports.baseball.BaseballPlayByPlay
import io.melsator.sdk.model.sports.baseball.BaseballStandings
import io.melsator.sdk.model.sports.baseball.BaseballSummary
import io.melsator.sdk.model.sports.basketball.BasketballBoxScore
import io.melsator.sdk.model.sports.basketball.BasketballEventSummary
import io.melsator.sdk.model.sports.basketball.BasketballStandings
import io.melsator.sdk.model.sports.golf.GolfGameSummary
import io.melsator.sdk.statistics.common.model.ScoreGame
import io.melsator.sdk.statistics.soccer.models.PregameSummary
import io.melsator.sdk.statistics.soccer.models.SoccerGameEvent
import kotlinx.coroutines.flow.Flow

internal interface SportEventsRepo {

    suspend fun fetchSchedulesDates(league: String): Result<List<String>>

    suspend fun getEventSchedules(
        date: String,
        league: String,
        type: EventType
    ): Result<List<EventSchedule>>

    suspend fun getDateEventSchedules(
        date: String,
        league: String,
        type: EventType
    ): Result<List<ScoreGame>>

    suspend fun getEventId(sportId: String): Result<Long>

    suspend fun getEventSummary(id: Long): Result<EventSummary>

    /**
     * The caller chooses T, and this signature does not tie it to eventType, so the two must be
     * matched at the call site.
     */
    fun <T> getEventSummary(
        id: Long,
        eventType: EventType
    ): Flow<Result<T>>

    fun <T> getLineUp(
        id: Long,
        eventType: EventType
    ): Flow<Result<T>>

    fun <T> getPlayByPlay(
        eventId: Long,
        eventType: EventType
    ): Flow<Result<T>>

    fun getTimeLine(eventId: Long): Flow<Result<Pair<List<SoccerGameEvent>, List<SoccerGameEvent>>>>

    /**
     * league is nullable here, unlike the baseball and basketball standings calls, which require
     * it.
     */
    fun getStandings(
        league: String?,
        eventType: EventType
    ): Flow<Result<List<TeamStandings>>>

    fun clear()

    suspend fun fetchGolfStatistics(fetchUrl : String) : Result<GolfGameSummary>

    /**
     * A successful Result can carry null, which is separate from a failed Result.
     */
    suspend fun getPregame(id: Long): Result<PregameSummary?>

    //Baseball
    suspend fun getBaseballPlayByPlay(id: Long, scoringOnly: Boolean):Result<BaseballPlayByPlay>

    suspend fun getBaseballStandings(league: String):Result<BaseballStandings>

    suspend fun getBaseballSummary(id: Long):Result<BaseballSummary>

    //Basketball
    suspend fun getBasketballSummary(id: Long):Result<BasketballEventSummary>

    suspend fun getBasketballBoxScore(id: Long):Result<BasketballBoxScore>

    suspend fun getBasketballStandings(league: String):Result<BasketballStandings>
}
