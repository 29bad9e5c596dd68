package io.melsator.sdk.repository.games

import com.melsator.interactive.feed.FeedGrpc
import com.melsator.interactive.feed.QuestionSubscriptionRequest
import com.melsator.interactive.feed.SubmitAnswerRequest
import com.melsator.interactive.leaderboard.LeaderboardGrpc
import com.melsator.interactive.leaderboard.SummaryRequest
import io.melsator.common.data.grpc.GrpcService
import io.melsator.common.data.grpc.serverStreamingRpc
import io.melsator.common.data.grpc.unaryRpc
import io.melsator.common.dispatcher.SLRCoroutineDispatcherProvider
import io.melsator.common.session.Session
import io.melsator.common.utils.SLRLog
import io.melsator.sdk.model.games.LeaderboardHomeScore
import io.melsator.sdk.model.games.QuestionAnswer
import io.melsator.sdk.model.games.toHomeScore
import io.melsator.sdk.repository.games.pagingsource.HistoryCache
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn

internal class GamesRepoImpl(
    private val grpcService: GrpcService,
    private val session: Session,
    private val dispatcherProvider: SLRCoroutineDispatcherProvider,
    private val historyCache: HistoryCache
) : GamesRepo {

    @Volatile
    private var eventId: Long? = null

    /**
     * Any failure is logged and returned as a failed Result, never thrown.
     */
    override suspend fun submit(
        questionId: String,
        answerId: String,
        isRight: Boolean?,
        updatePoints: Int?,
    ): Result<Unit> = withContext(dispatcherProvider.io) {
        runCatching {
            // The question is marked answered and its result un-notified before the request is
            // sent, so a failing request still leaves these marks in place.
            saveAnsweredQuestionId(questionId)
            setResultNotified(questionId, false)
            grpcService.managedChannel.unaryRpc(
                FeedGrpc.getSubmitAnswerMethod(),
                SubmitAnswerRequest.newBuilder()
                    .setData(
                        SubmitAnswerRequest.SubmitRequestData.newBuilder()
                            .setAnswerId(answerId)
                            .setQuestionId(questionId)
                    )
                    .build(),
            )
            // The cache is updated only after the request returns; a thrown error skips this and
            // every refresh below.
            historyCache.updateQuestion(questionId, QuestionUpdate(isRight))
            fetchHistory()
            if (updatePoints != null) {
                fetchLeaderboard(clearCache = true)
            }
            // the score refresh is delayed when points were awarded
            fetchGamesScore(
                updatePoints ?: 0,
                if (updatePoints != null) 4800L else 0L
            )
        }.onFailure {
            SLRLog.e("ResultExtensions", it.message, it)
        }
    }

    override suspend fun getLeaderboardSummary(
        userId: String?
    ): Result<LeaderboardHomeScore> = withContext(dispatcherProvider.io) {
        runCatching {
            // This reads the volatile field once into a local, so the whole request uses a single
            // value even if another thread changes the field meanwhile.
            val eventId = this@GamesRepoImpl.eventId
                ?: throw RuntimeException("Invalid eventId.")
            val showGlobalLeaderboard = session.isGamesGlobalLeaderboardEnabled
            grpcService.managedChannel.unaryRpc(
                LeaderboardGrpc.getSummaryMethod(),
                SummaryRequest.newBuilder().apply {
                    if (userId != null) {
                        setUserId(userId)
                    } else {
                        session.user?.id?.let { setUserId(it) }
                        if (!showGlobalLeaderboard) {
                            val friendsIds = loadFriends()
                            if (friendsIds.isNotEmpty()) addAllUsersIds(friendsIds)
                        }
                    }
                }
                    .setEventId(eventId)
                    .build()
            ).data.attributes.toHomeScore(session.user)
        }.onFailure {
            SLRLog.e("ResultExtensions", it.message, it)
        }
    }

    /**
     * Only building the flow is inside runCatching. Errors raised while the flow is collected go
     * to subscribeVotesErrorHandler, not to this Result.
     */
    override suspend fun subscribeVotes(
        questionId: String
    ): Result<Flow<List<QuestionAnswer>>> = runCatching {
        grpcService.managedChannel.serverStreamingRpc(
            FeedGrpc.getQuestionSubscriptionMethod(),
            QuestionSubscriptionRequest.newBuilder().setQuestionId(questionId).build()
        ).catch(subscribeVotesErrorHandler()).votesMapped().flowOn(dispatcherProvider.io)
    }.onFailure {
        SLRLog.e("ResultExtensions", it.message, it)
    }

}
