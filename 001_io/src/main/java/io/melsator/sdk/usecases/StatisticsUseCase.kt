/*
 * Gives callers sports statistics by forwarding each request to SportEventsRepo. Only the
 * schedule-dates call reshapes the data. The others return the repository's flow or result
 * unchanged, so collection, threading and errors follow the repository.
 */
package io.melsator.sdk.usecases

import io.melsator.sdk.model.sports.EventType
import io.melsator.sdk.model.sports.TeamStandings
import io.melsator.sdk.model.sports.golf.GolfGameSummary
import io.melsator.sdk.repository.sports.events.SportEventsRepo
import io.melsator.sdk.statistics.common.model.ScoresScheduleDate
import io.melsator.sdk.statistics.common.model.toScoresScheduleDate
import io.melsator.sdk.statistics.soccer.models.SoccerGameEvent
import kotlinx.coroutines.flow.Flow

internal class StatisticsUseCase(private val repo: SportEventsRepo) {

    /**
     * Maps each fetched item with toScoresScheduleDate, and an empty list stays a successful empty
     * list. On failure the repository's exception is kept. If the repository succeeded but
     * returned null, a RuntimeException naming the league is returned instead.
     */
    suspend fun getSchedulesDates(league: String): Result<List<ScoresScheduleDate>> {
        val result = repo.fetchSchedulesDates(league)
        return result.getOrNull()?.map {
            it.toScoresScheduleDate()
        }?.let { Result.success(it) } ?: Result.failure(
            result.exceptionOrNull() ?: RuntimeException(
                "Can not load schedules dates ${league}"
            )
        )
    }

    /**
     * The caller chooses T, and the value is passed through from the repository without being
     * checked here.
     */
    fun <T> fetchLineUps(id: Long, eventType: EventType): Flow<Result<T>> =
        repo.getLineUp(id, eventType)

    fun <T> fetchGameSummary(eventId: Long, eventType: EventType): Flow<Result<T>> =
        repo.getEventSummary(eventId, eventType)

    fun <T> fetchPlayByPlay(eventId: Long, eventType: EventType): Flow<Result<T>> =
        repo.getPlayByPlay(eventId, eventType)

    fun fetchTimeLine(eventId: Long): Flow<Result<Pair<List<SoccerGameEvent>, List<SoccerGameEvent>>>> =
        repo.getTimeLine(eventId)

    fun fetchStandings(league: String?, eventType: EventType): Flow<Result<List<TeamStandings>>> =
        repo.getStandings(league, eventType)

    suspend fun fetchGolfStatistics(fetchUrl: String): Result<GolfGameSummary> =
        repo.fetchGolfStatistics(fetchUrl)

}
