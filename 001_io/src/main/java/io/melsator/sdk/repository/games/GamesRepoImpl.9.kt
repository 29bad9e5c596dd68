package io.melsator.sdk.repository.games

import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import io.melsator.common.dispatcher.SLRCoroutineDispatcherProvider
import io.melsator.common.session.Session
import io.melsator.sdk.model.games.HistoryItem
import io.melsator.sdk.model.games.LeaderboardLeader
import io.melsator.sdk.repository.games.pagingsource.HistoryCache
import io.melsator.sdk.repository.games.pagingsource.HistoryPagingSource
import io.melsator.sdk.repository.games.pagingsource.LeadersPagingSource
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicLong
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart

internal const val PAGE_SIZE = 25

internal class GamesRepoImpl(
    private val session: Session,
    private val dispatcherProvider: SLRCoroutineDispatcherProvider
) : GamesRepo {

    private val subscribedEventId = AtomicLong()

    private val newQuestions = ConcurrentHashMap<Long, MutableSet<String>>()

    private var historyPagingSource: HistoryPagingSource? = null

    private var leadersPagingSource: LeadersPagingSource? = null

    private val historyCache = HistoryCache(PAGE_SIZE)

    private var leadersUpdatesTimeMillis: Long? = null

    private var gamesScoreUpdatesTimeMillis: Long? = null

    override suspend fun getLeaderboard(): Result<Flow<PagingData<LeaderboardLeader>>> =
        safeResult {
            // Uses a page size of 20 here, while history uses PAGE_SIZE (25); the paging source
            // receives the same number as the config.
            Pager(
                config = PagingConfig(pageSize = 20, enablePlaceholders = false),
                pagingSourceFactory = {
                    val pagingSource = LeadersPagingSource(
                        session.isGamesGlobalLeaderboardEnabled(), 20
                    ) {
                        leadersUpdatesTimeMillis = System.currentTimeMillis()
                    }
                    leadersPagingSource = pagingSource
                    pagingSource
                }
            ).flow.onStart {
                // Stamps the time on collection start, before any page has loaded; the source's
                // load callback refreshes it after each successful page.
                leadersUpdatesTimeMillis = System.currentTimeMillis()
            }.onCompletion {
                // The source and timestamp are nulled together, so a null time means no
                // leaderboard flow is being collected.
                leadersPagingSource = null
                leadersUpdatesTimeMillis = null
            }.flowOn(dispatcherProvider.io)
        }

    override suspend fun getHistory(): Result<Flow<PagingData<HistoryItem>>> = safeResult {
        Pager(
            config = PagingConfig(pageSize = PAGE_SIZE, enablePlaceholders = false),
            pagingSourceFactory = {
                val pagingSource = HistoryPagingSource(historyCache, PAGE_SIZE) {
                    gamesScoreUpdatesTimeMillis = System.currentTimeMillis()
                }
                historyPagingSource = pagingSource
                pagingSource
            }
        ).flow
            .onStart {
                // Dashboard updates run only while history is being collected; the matching call
                // with false is in onCompletion.
                scheduleDashboardUpdates(true)
            }
            .onCompletion {
                // collection ended: drop cached state and reset the new-question set for the current event
                historyPagingSource = null
                gamesScoreUpdatesTimeMillis = null
                // The cache lives as long as the repository, so it must be cleared here or a later
                // history flow would start from stale pages.
                historyCache.clear()
                // Re-seeds the entry for whichever event is subscribed now with an empty set, so
                // questions counted as new during this collection do not carry into the next one.
                newQuestions[subscribedEventId.get()] = mutableSetOf()

                scheduleDashboardUpdates(false)
            }
            .flowOn(dispatcherProvider.io)
            .map { pagingData -> pagingData.historyMapped(this@GamesRepoImpl) }
    }

    override fun markQuestionOpened(id: String) {
        // Opening a question drops its id from the new-question set before history is fetched
        // again.
        proceedQuestionId(id, add = false)
        fetchHistory()
    }

}
