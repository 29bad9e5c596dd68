/*
 * Implements SportEventsRepo mostly through gRPC calls on grpcService's managed channel, mapping
 * each response into sport-specific domain models; golf statistics instead come as JSON from a
 * file download. Suspend methods move to the IO dispatcher with withContext, while the lineup,
 * play-by-play, timeline and standings flows each emit one Result from a cold flow shifted to IO
 * with flowOn. Most methods wrap their call in runCatching and log the failure, so errors reach
 * callers as failed Results. Two concurrent maps hold shared state: schedule dates per league,
 * filled by fetchSchedulesDates, and summaries per event id, filled by the eventSummaryAttempt
 * extension; clear empties both. Play-by-play and the soccer timeline share a recursive pager that
 * gathers every page before anything is mapped.
 */
package io.melsator.sdk.repository.sports.events

import com.melsator.sports.common.Pagination
import com.melsator.sports.events.BoxscoreRequest
import com.melsator.sports.events.EventsGrpc
import com.melsator.sports.events.LastGamesRequest
import com.melsator.sports.events.LineupRequest
import com.melsator.sports.events.PlayByPlayRequest
import com.melsator.sports.events.PlayByPlayResponse
import com.melsator.sports.events.RetrieveEventIdRequest
import com.melsator.sports.events.ScheduleDatesRequest
import com.melsator.sports.events.StandingsRequest
import com.melsator.sports.events.SummaryRequest
import io.melsator.common.data.grpc.GrpcService
import io.melsator.common.data.grpc.unaryRpc
import io.melsator.common.data.identifier.DeviceInfoManager
import io.melsator.common.data.retrofit.FileService
import io.melsator.common.dispatcher.SLRCoroutineDispatcherProvider
import io.melsator.common.utils.SLRLog
import io.melsator.common.utils.json
import io.melsator.sdk.model.sports.EventSchedule
import io.melsator.sdk.model.sports.EventSummary
import io.melsator.sdk.model.sports.EventType
import io.melsator.sdk.model.sports.TeamStandings
import io.melsator.sdk.model.sports.baseball.BaseballPlayByPlay
import io.melsator.sdk.model.sports.baseball.BaseballStandings
import io.melsator.sdk.model.sports.baseball.BaseballSummary
import io.melsator.sdk.model.sports.baseball.toDomain
import io.melsator.sdk.model.sports.basketball.BasketballBoxScore
import io.melsator.sdk.model.sports.basketball.BasketballEventSummary
import io.melsator.sdk.model.sports.basketball.BasketballStandings
import io.melsator.sdk.model.sports.basketball.toDomain
import io.melsator.sdk.model.sports.basketball.toDomainBasketball
import io.melsator.sdk.model.sports.golf.GolfGameSummary
import io.melsator.sdk.model.sports.golf.GolfGameSummaryResponse
import io.melsator.sdk.model.sports.toDomain
import io.melsator.sdk.statistics.common.model.ScoreGame
import io.melsator.sdk.statistics.soccer.models.PregameSummary
import io.melsator.sdk.statistics.soccer.models.SoccerGameEvent
import io.melsator.sdk.statistics.soccer.models.toDomain
import io.melsator.sdk.statistics.soccer.models.toDomainSoccer
import io.melsator.sdk.statistics.soccer.models.toDomainSoccerGameEvents
import io.melsator.sdk.statistics.soccer.models.toDomainSoccerLineUp
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.withContext

private const val SCHEDULE_PAGE_SIZE = 50

/**
 * grpcService is internal rather than private so package extension functions such as
 * eventSummaryAttempt can reach its managedChannel.
 */
internal class SportEventsRepoImpl(
    internal val grpcService: GrpcService,
    private val fileService: FileService,
    private val deviceInfoManager: DeviceInfoManager,
    private val dispatcherProvider: SLRCoroutineDispatcherProvider
) : SportEventsRepo {

    /**
     * Sorted schedule dates keyed by league string; only non-empty lists are stored, and the first
     * list stored for a league is kept.
     */
    private val leagueDatesCache = ConcurrentHashMap<String, List<String>>()
    /**
     * Summaries keyed by event id, written by eventSummaryAttempt only for events whose status is
     * not Active; internal so that extension can reach it.
     */
    internal val eventSummariesCache = ConcurrentHashMap<Long, EventSummary>()

    // Requests pages recursively until a page comes back without statistics.
    private suspend fun playByPlayPagingRequest(
        eventId: Long,
        list: MutableList<PlayByPlayResponse>,
        page: Int = 1
    ): List<PlayByPlayResponse> {
        // Pages are requested with 1-based numbers and 100 items per page.
        val request = PlayByPlayRequest.newBuilder().apply {
            pagination = Pagination.newBuilder().apply {
                this.page = page
                pageSize = 100
            }.build()
            id = eventId
        }.build()
        val response = grpcService.managedChannel
            .unaryRpc(EventsGrpc.getPlayByPlayMethod(), request)
        // The page is appended before the stop check, so the last page, which has no statistics,
        // is also part of the returned list.
        list.add(response)
        // The count checked belongs to the type this page reports; e.g. a soccer event whose third
        // page has 0 soccer statistics returns pages 1 to 3, and golf, unset or unrecognized types
        // stop after page 1.
        val hasMore = when (response.data.type.toDomain()) {
            EventType.Baseball -> response.data.attributes.baseball.statisticsCount != 0
            EventType.Soccer -> response.data.attributes.soccer.statisticsCount != 0
            EventType.Basketball -> response.data.attributes.basketball.statisticsCount != 0
            EventType.Hockey -> response.data.attributes.hockey.statisticsCount != 0
            EventType.Golf,
            EventType.Unset,
            EventType.Unrecognized -> false
        }
        if (hasMore.not()) {
            return list
        }
        // The same mutable list is passed down each level, so callers must start with a fresh
        // list; each further page adds one recursion frame.
        return playByPlayPagingRequest(eventId, list, page + 1)
    }

    override suspend fun getEventSchedules(
        date: String,
        league: String,
        type: EventType
    ): Result<List<EventSchedule>> =
        withContext(dispatcherProvider.io) {
            // Fully qualified so the call resolves to the package-level function of the same name
            // rather than this override; that function takes league before date.
            io.melsator.sdk.repository.sports.events.getEventSchedules(league, date, this@SportEventsRepoImpl)
        }

    override suspend fun getDateEventSchedules(
        date: String,
        league: String,
        type: EventType
    ): Result<List<ScoreGame>> =
        withContext(dispatcherProvider.io) {
            // Same qualified delegation as above, with league again passed before date.
            io.melsator.sdk.repository.sports.events.getDateEventSchedules(league, date, this@SportEventsRepoImpl)
        }

    override suspend fun fetchSchedulesDates(league: String): Result<List<String>> =
        withContext(dispatcherProvider.io) {
            runCatching {
                // A cached league returns its list with no network call; only a miss runs the
                // block that fetches, dedupes and sorts dates.
                leagueDatesCache.getOrElse(league) {
                    val filter = ScheduleDatesRequest.Filter.newBuilder().apply {
                        this.league = league
                    }.build()
                    val request = ScheduleDatesRequest.newBuilder().apply {
                        this.filter = filter
                    }.build()
                    val response = grpcService.managedChannel
                        .unaryRpc(EventsGrpc.getScheduleDatesMethod(), request)
                    // toSet drops duplicate date strings, and the sort key is the parsed
                    // yyyy-MM-dd time in epoch millis; sortedBy is stable, so unparsable entries,
                    // keyed 0, sort first and keep their set order among themselves.
                    response.dataList.toSet().sortedBy { date ->
                        try {
                            // A new formatter is created for each element, and a null parse result
                            // also becomes key 0.
                            SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(date)?.time ?: 0L
                        } catch (ex: ParseException) {
                            0L
                        }
                    }
                        .also { dates ->
                            if (dates.isNotEmpty() && leagueDatesCache.containsKey(league).not()){
                                leagueDatesCache[league] = dates
                            }
                        }
                }
            }.onFailure { SLRLog.e("ResultExtensions", it.message, it) }
        }

    override suspend fun getEventSummary(id: Long): Result<EventSummary> =
        withContext(dispatcherProvider.io) {
            // Goes through getEventSummaryResult, whose attempts fill eventSummariesCache for
            // events that are not Active.
            getEventSummaryResult(id)
        }

    override fun <T> getEventSummary(
        id: Long,
        eventType: EventType
    ): Flow<Result<T>> {
        // A factory rather than one exception, so each use builds a fresh one; it is also passed
        // to EventSummaryFlow.
        val error = { NullPointerException("SUMMARY: EventID: $id is not supported by the SDK") }
        // Golf is answered at once with a failed Result and no request.
        return if (eventType == EventType.Golf) {
            flowOf(Result.failure<T>(error()))
        } else {
            flow {
                val result = runCatching {
                    grpcService.managedChannel.unaryRpc(
                        EventsGrpc.getSummaryMethod(),
                        SummaryRequest.newBuilder().apply {
                            this.id = id
                        }.build()
                    ).data
                }.onFailure { SLRLog.e("ResultExtensions", it.message, it) }
                // The Result holds raw response data; the upstream is handed to EventSummaryFlow
                // with eventType and the error factory, and the outcome is cast to the caller's T.
                emit(result)
            }.flowOn(dispatcherProvider.io).let { upstream ->
                @Suppress("UNCHECKED_CAST")
                EventSummaryFlow(upstream, eventType, error) as Flow<Result<T>>
            }
        }
    }

    override suspend fun getEventId(sportId: String): Result<Long> =
        withContext(dispatcherProvider.io) {
            runCatching {
                // Turns the string sportId into the numeric event id taken from the retrieve
                // response.
                grpcService.managedChannel.unaryRpc(
                    EventsGrpc.getRetrieveEventIdMethod(),
                    RetrieveEventIdRequest.newBuilder().apply {
                        id = sportId
                    }.build()
                ).data.id
            }.onFailure { SLRLog.e("ResultExtensions", it.message, it) }
        }

    override fun <T> getLineUp(
        id: Long,
        eventType: EventType
    ): Flow<Result<T>> =
        flow {
            val result = runCatching {
                val response = grpcService.managedChannel.unaryRpc(
                    EventsGrpc.getLineupMethod(),
                    LineupRequest.newBuilder().apply {
                        this.id = id
                    }.build()
                )
                // Branches on the type the response reports, not on the eventType argument; only
                // soccer yields a lineup, and every other type throws inside runCatching and ends
                // as a failed Result.
                when (response.data.type.toDomain()) {
                    EventType.Soccer -> response.data.toDomainSoccerLineUp() as T
                    EventType.Baseball,
                    EventType.Basketball,
                    EventType.Hockey,
                    EventType.Golf,
                    EventType.Unset,
                    EventType.Unrecognized -> throw NullPointerException()
                }
            }.onFailure { SLRLog.e("ResultExtensions", it.message, it) }
            emit(result)
        }.flowOn(dispatcherProvider.io)

    override fun <T> getPlayByPlay(
        eventId: Long,
        eventType: EventType
    ): Flow<Result<T>> =
        flow {
            val result = runCatching {
                // Collects every page first; the pager adds at least one page before it returns,
                // so responses[0] exists whenever no exception was thrown.
                val responses = playByPlayPagingRequest(eventId, mutableListOf())
                // The first page's type picks the mapping: basketball gives a flat statistics
                // list, baseball a BaseballPlayByPlay wrapping the flattened statistics of every
                // page, soccer a list sorted newest first; the result is cast to T.
                val data = when (responses[0].data.type.toDomain()) {
                    EventType.Basketball -> responses.map {
                        it.data.attributes.basketball.toDomain(eventId).statistics
                    }.flatten()

                    EventType.Baseball ->
                        BaseballPlayByPlay(
                            id = eventId,
                            statistics = responses.map {
                                it.data.attributes.baseball.toDomain(eventId).statistics
                            }.flatten()
                        )

                    // Soccer statistics from all pages are merged before sorting, so ordering
                    // holds across page boundaries.
                    EventType.Soccer -> responses.map { response ->
                        response.data.attributes.soccer.statisticsList
                    }.flatten()
                        .map { statistics -> statistics.toDomain() }
                        .sortedWith(PlayByPlaySortedByDescending())

                    // Hockey pages are still fetched by the pager, but here hockey fails like the
                    // unsupported types.
                    EventType.Hockey,
                    EventType.Golf,
                    EventType.Unset,
                    EventType.Unrecognized -> throw NullPointerException()
                } as T
                data
            }.onFailure { SLRLog.e("ResultExtensions", it.message, it) }
            emit(result)
        }.flowOn(dispatcherProvider.io)

    override fun getTimeLine(
        eventId: Long
    ): Flow<Result<Pair<List<SoccerGameEvent>, List<SoccerGameEvent>>>> =
        flow {
            val result = runCatching {
                val homeList = mutableListOf<SoccerGameEvent>()
                val awayList = mutableListOf<SoccerGameEvent>()
                // Every page is read through its soccer attributes, whatever type the event
                // reports.
                val responses = playByPlayPagingRequest(eventId, mutableListOf())
                // Each page yields a home and away pair, and both sides are accumulated across all
                // pages before sorting.
                responses.map { playByPlayResponse -> playByPlayResponse.data.attributes.soccer.toDomainSoccerGameEvents() }
                    .forEach { (home, away) ->
                        homeList.addAll(home)
                        awayList.addAll(away)
                    }
                // Home and away lists are sorted separately, each with its own comparator.
                Pair(
                    first = homeList.sortedWith(HomeTimeLineDescendingComparator()),
                    second = awayList.sortedWith(AwayTimeLineDescendingComparator())
                )
            }.onFailure { SLRLog.e("ResultExtensions", it.message, it) }
            emit(result)
        }.flowOn(dispatcherProvider.io)

    override fun getStandings(
        league: String?,
        eventType: EventType
    ): Flow<Result<List<TeamStandings>>> =
        flow {
            val result = runCatching {
                val request = StandingsRequest.newBuilder().apply {
                    // league is nullable here, and a protobuf builder setter throws on null, which
                    // ends as a failed Result.
                    this.league = league
                }.build()
                val response = grpcService.managedChannel.unaryRpc(
                    EventsGrpc.getStandingsMethod(),
                    request
                )
                // Branches on the eventType argument, not the response; the request is sent first,
                // then only soccer is mapped and other types fail.
                when (eventType) {
                    EventType.Soccer -> response.data.attributes.toDomainSoccer()
                    else -> throw NullPointerException()
                }
            }.onFailure { SLRLog.e("ResultExtensions", it.message, it) }
            emit(result)
        }.flowOn(dispatcherProvider.io)

    override fun clear() {
        // Drops every cached summary and league date list, so the next fetchSchedulesDates for a
        // league fetches again.
        eventSummariesCache.clear()
        leagueDatesCache.clear()
    }

    override suspend fun fetchGolfStatistics(fetchUrl: String): Result<GolfGameSummary> =
        withContext(dispatcherProvider.io) {
            runCatching {
                // The user agent joins device name and OS with one space, so name N and os O send
                // "N O"; the body is read as UTF-8 and decoded as GolfGameSummaryResponse,
                // returning its data.
                fileService
                    .downloadFileWithHeaders(
                        url = fetchUrl,
                        userAgent = "${deviceInfoManager.name} ${deviceInfoManager.os}"
                    )
                    .byteString().utf8().let { jsonString ->
                        json.decodeFromString<GolfGameSummaryResponse>(string = jsonString).data
                    }
            }.onFailure { SLRLog.e("ResultExtensions", it.message, it) }
        }

    override suspend fun getBaseballPlayByPlay(
        id: Long,
        scoringOnly: Boolean
    ): Result<BaseballPlayByPlay> =
        withContext(dispatcherProvider.io) {
            runCatching {
                // One request with no pagination set, unlike the play-by-play pager.
                grpcService.managedChannel
                    .unaryRpc(
                        EventsGrpc.getPlayByPlayMethod(),
                        PlayByPlayRequest.newBuilder().apply { this.id = id }.build()
                    )
                    .data.attributes.baseball
                    .toDomain(id)
                    .also { playByPlay ->
                        if (scoringOnly) {
                            // With scoringOnly, this non-local return ends withContext with a
                            // second Result, discarding the outer one; each inning keeps only
                            // scoring details and innings left empty are dropped, so innings with
                            // 2 and 0 scoring details yield one inning with 2.
                            return@withContext runCatching {
                                playByPlay.copy(statistics = playByPlay.statistics.map { inning ->
                                    inning.copy(details = inning.details.filter { it.scoring })
                                }.filter { inning -> inning.details.isNotEmpty() })
                            }.onFailure { SLRLog.e("ResultExtensions", it.message, it) }
                        }
                    }
            }.onFailure { SLRLog.e("ResultExtensions", it.message, it) }
        }

    override suspend fun getBaseballStandings(league: String): Result<BaseballStandings> =
        withContext(dispatcherProvider.io) {
            runCatching {
                grpcService.managedChannel
                    .unaryRpc(
                        EventsGrpc.getStandingsMethod(),
                        StandingsRequest.newBuilder().apply { this.league = league }.build()
                    )
                    .data.attributes.baseball
                    .toDomain()
            }.onFailure { SLRLog.e("ResultExtensions", it.message, it) }
        }

    override suspend fun getBaseballSummary(id: Long): Result<BaseballSummary> =
        withContext(dispatcherProvider.io) {
            runCatching {
                // Only the baseball statistics block of the summary attributes is mapped.
                grpcService.managedChannel
                    .unaryRpc(
                        EventsGrpc.getSummaryMethod(),
                        SummaryRequest.newBuilder().apply { this.id = id }.build()
                    )
                    .data.attributes.baseball.statistics
                    .toDomain(id)
            }.onFailure { SLRLog.e("ResultExtensions", it.message, it) }
        }

    override suspend fun getBasketballSummary(id: Long): Result<BasketballEventSummary> =
        withContext(dispatcherProvider.io) {
            runCatching {
                grpcService.managedChannel
                    .unaryRpc(
                        EventsGrpc.getSummaryMethod(),
                        SummaryRequest.newBuilder().apply { this.id = id }.build()
                    )
                    .data.attributes
                    .toDomainBasketball()
            }.onFailure { SLRLog.e("ResultExtensions", it.message, it) }
        }

    override suspend fun getBasketballBoxScore(id: Long): Result<BasketballBoxScore> =
        withContext(dispatcherProvider.io) {
            runCatching {
                // Uses the boxscore call rather than the summary call.
                grpcService.managedChannel
                    .unaryRpc(
                        EventsGrpc.getBoxscoreMethod(),
                        BoxscoreRequest.newBuilder().apply { this.id = id }.build()
                    )
                    .data.attributes.basketball
                    .toDomain(id)
            }.onFailure { SLRLog.e("ResultExtensions", it.message, it) }
        }

    override suspend fun getBasketballStandings(league: String): Result<BasketballStandings> =
        withContext(dispatcherProvider.io) {
            runCatching {
                // Same standings call as the baseball variant, reading the basketball attributes
                // instead.
                grpcService.managedChannel
                    .unaryRpc(
                        EventsGrpc.getStandingsMethod(),
                        StandingsRequest.newBuilder().apply { this.league = league }.build()
                    )
                    .data.attributes.basketball
                    .toDomain()
            }.onFailure { SLRLog.e("ResultExtensions", it.message, it) }
        }

    override suspend fun getPregame(id: Long): Result<PregameSummary?> =
        withContext(dispatcherProvider.io) {
            runCatching {
                val data = grpcService.managedChannel.unaryRpc(
                    EventsGrpc.getLastGamesMethod(),
                    LastGamesRequest.newBuilder().apply {
                        this.id = id
                    }.build()
                ).data
                // Only soccer produces a PregameSummary, built from the soccer attributes plus the
                // mapped summary; other types succeed with null rather than failing.
                when (data.type.toDomain()) {
                    EventType.Soccer -> data.attributes.soccer.toDomain(data.attributes.summary.toDomain(data.type.toDomain()))
                    else -> null
                }
            }.onFailure { SLRLog.e("ResultExtensions", it.message, it) }
        }
}
