package io.melsator.sdk.repository.games

import com.melsator.interactive.common.Pagination
import com.melsator.interactive.common.QuestionStatus
import com.melsator.interactive.common.QuestionType
import com.melsator.interactive.feed.FeedGrpc
import com.melsator.interactive.feed.FeedListRequest
import com.melsator.interactive.feed.GetRequest
import io.melsator.common.data.grpc.GrpcService
import io.melsator.common.data.grpc.unaryRpc
import io.melsator.common.dispatcher.SLRCoroutineDispatcherProvider
import io.melsator.common.session.Session
import io.melsator.common.utils.SLRLog
import io.melsator.sdk.model.games.GamesSettings
import io.melsator.sdk.model.games.HistoryItem
import io.melsator.sdk.model.games.toDomain
import io.melsator.sdk.model.games.toHistoryItem
import io.melsator.sdk.repository.games.pagingsource.HistoryPagingSource
import java.util.LinkedHashSet
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicLong
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal class GamesRepoImpl(
    private val grpcService: GrpcService,
    private val session: Session,
    private val dispatcherProvider: SLRCoroutineDispatcherProvider
) : GamesRepo {
    @Volatile
    private var eventId: Long? = null
    private var coroutineScope: CoroutineScope? = null
    private var dashboardUpdatesJob: Job? = null
    private val subscribedEventId = AtomicLong()

    // Data flows
    private val _gamesSettings = MutableStateFlow(GamesSettings.Default)
    private val newQuestions = ConcurrentHashMap<Long, Set<String>>()

    // Paging sources
    private var historyPagingSource: HistoryPagingSource? = null

    // Spoiler prevention
    private val spoilerPreventedQuestionIds = mutableSetOf<String>()

    private suspend fun loadHistoryItems(page: Int, pageSize: Int): List<HistoryItem> =
        withContext(dispatcherProvider.io) {
            // Any failure, including the RPC, is logged and turned into an empty list, so callers
            // cannot tell an error from an empty page.
            runCatching {
                // A null eventId becomes a caught failure, so the call returns an empty list
                // instead of throwing.
                val eventId = eventId ?: throw RuntimeException("Invalid eventId.")

                val request = FeedListRequest.newBuilder()
                    .setEventId(eventId.toString())
                    .setFilter(
                        FeedListRequest.FeedListFilter.newBuilder()
                            .addAllTypes(
                                mutableListOf(
                                    QuestionType.QUESTION_TYPE_TRIVIA,
                                    QuestionType.QUESTION_TYPE_POLL,
                                    QuestionType.QUESTION_TYPE_FACTOID,
                                    QuestionType.QUESTION_TYPE_TWEET
                                ).apply {
                                    // Prediction questions are requested only when a user is
                                    // signed in; anonymous sessions get trivia, polls, factoids
                                    // and tweets only.
                                    if (session.user != null) {
                                        add(QuestionType.QUESTION_TYPE_PREDICTION)
                                    }
                                }
                            )
                            .addAllStatuses(
                                mutableListOf(
                                    QuestionStatus.QUESTION_STATUS_ACTIVE,
                                    QuestionStatus.QUESTION_STATUS_RESOLVED
                                )
                            )
                            .build()
                    )
                    .setPagination(Pagination.getDefaultInstance().toBuilder().setPage(page).setPageSize(pageSize))
                    .build()

                grpcService
                    .managedChannel
                    .unaryRpc(FeedGrpc.getListMethod(), request)
                    .dataList
                    .mapNotNull { it.attributes.toHistoryItem() }
                    .filterNot { it.uniqueId in spoilerPreventedQuestionIds }
            }.onFailure { SLRLog.e("ResultExtensions", it.message, it) }
                .getOrNull()
                ?: emptyList()
        }

    // Marks a question as new for the subscribed event while no history is loaded, otherwise drops the mark
    private fun proceedQuestionId(id: String, add: Boolean) {
        val eventId = subscribedEventId.get()
        // A missing entry starts as an empty set, so removing an id that was never marked leaves
        // an empty set stored for that event.
        val questions = newQuestions[eventId] ?: LinkedHashSet<String>()
        // A new id is recorded only while no history paging source exists; once history is loaded,
        // or when add is false, the id is removed instead. Ids stay in insertion order under one
        // key per subscribed event.
        if (historyPagingSource == null && add) {
            newQuestions[eventId] = questions + setOf(id)
        } else {
            newQuestions[eventId] = questions.filter { it != id }.toSet()
        }
    }

    private fun scheduleDashboardUpdates(isActive: Boolean) {
        // Cancelling first keeps at most one refresh loop alive; calling with false only stops it.
        dashboardUpdatesJob?.cancel()
        if (isActive) {
            // Refreshes the score and leaderboard every 10 seconds
            dashboardUpdatesJob = coroutineScope?.launch {
                // The first score fetch runs immediately; the leaderboard is first fetched only
                // after the first 10-second wait.
                fetchGamesScore()
                while (true) {
                    delay(10_000L)
                    fetchGamesScore(withDelay = false)
                    fetchLeaderboard()
                }
            }
        }
    }

    private suspend fun fetchGamesSettings(): Result<GamesSettings> =
        withContext(dispatcherProvider.io) {
            runCatching {
                // A null eventId yields a failed Result and leaves the current settings unchanged.
                val eventId = eventId ?: throw RuntimeException("Invalid eventId.")

                val request = GetRequest.newBuilder()
                    .setEventId(eventId.toString())
                    .build()

                val settings = grpcService
                    .managedChannel
                    .unaryRpc(FeedGrpc.getGetMethod(), request)
                    .data
                    .attributes
                    .toDomain()

                // The settings flow is updated only on success; failures keep the previous value.
                _gamesSettings.value = settings
                settings
            }.onFailure { SLRLog.e("ResultExtensions", it.message, it) }
        }
}
