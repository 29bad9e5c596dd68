package io.melsator.sdk.repository.games

import com.melsator.interactive.common.Question as QuestionDto
import com.melsator.interactive.common.QuestionStatus
import com.melsator.interactive.common.QuestionType as QuestionTypeDto
import com.melsator.interactive.feed.FeedGrpc
import com.melsator.interactive.feed.QuestionByUserRequest
import com.melsator.interactive.feed.QuestionDetailRequest
import io.melsator.common.data.grpc.GrpcService
import io.melsator.common.data.grpc.unaryRpc
import io.melsator.common.data.notifications.NotificationUtil
import io.melsator.common.dispatcher.SLRCoroutineDispatcherProvider
import io.melsator.common.session.Session
import io.melsator.common.utils.DateUtil
import io.melsator.common.utils.SLRLog
import io.melsator.sdk.MelsaTor
import io.melsator.sdk.model.games.Question
import io.melsator.sdk.model.games.QuestionAnswer
import io.melsator.sdk.model.games.QuestionType
import io.melsator.sdk.model.games.toDomain
import io.melsator.sdk.repository.games.pagingsource.HistoryCache
import java.util.Date
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal class GamesRepoImpl(
    private val grpcService: GrpcService,
    private val session: Session,
    private val dispatcherProvider: SLRCoroutineDispatcherProvider,
) : GamesRepo {

    private var coroutineScope: CoroutineScope? = null
    private val promotionStateFlow = MutableStateFlow<Question?>(null)
    private val activeQuestion = MutableStateFlow<Question?>(null)
    internal val historyCache = HistoryCache()

    internal fun processQuestion(question: QuestionDto, eventId: Long, tag: String) : Question? {
        val questionUI = question.toDomain(eventId)
        // the log is only collected while a debug session is active
        val logMessageBuilder: StringBuilder? = if (MelsaTor.getDebugSession() != null) {
            StringBuilder().append("From ").append(tag).append(" get question id:${questionUI.id} time: ${DateUtil.toFull(Date())} action - ")
        } else null

        // activeQuestion is set before any filtering, so it also holds questions that are later
        // ignored, closed or resolved.
        activeQuestion.value = questionUI

        if (isUpdate(questionUI, logMessageBuilder)) {
            logMessageBuilder?.let { MelsaTor.getDebugSession()?.logGamesQuestion(it.toString()) }
            return null
        }

        if (validateQuestion(question, logMessageBuilder)) {
            logMessageBuilder?.let { builder ->
                MelsaTor.getDebugSession()?.logGamesQuestion(
                    builder.append(
                        if (isDisplayedQuestion(questionUI)) {
                            "Ignore question: was displayed to user"
                        } else {
                            "Show question"
                        }
                    ).toString()
                )
            }
            return addDefaults(questionUI)
        }

        logMessageBuilder?.let { MelsaTor.getDebugSession()?.logGamesQuestion(it.toString()) }
        return null
    }

    private val closeChannel = Channel<String>(Channel.CONFLATED)
    internal var lastQuestion: Question? = null

    private fun isUpdate(question: Question, logMessageBuilder: StringBuilder? = null): Boolean {

        //need track questions is closed
        if (question.isClosed) {
            addShowedQuestionId(question.id)
            if (lastQuestion?.id == question.id) {
                lastQuestion = null
            }
            // The channel is conflated: if several ids are sent before a receiver reads, only the
            // most recent one is kept.
            this.closeChannel.trySend(question.id)
            historyCache.updateQuestion(question.id) { question }
            fetchHistory()
        }
        // Resolved predictions are ignored
        if (question.type == QuestionType.PREDICTIONS && question.resolved) {
            logMessageBuilder?.apply {
                append("Ignore question: prediction is resolved")
            }
            return true
        }
        // Answered predictions: notify the correct answer once
        if (question.type == QuestionType.PREDICTIONS && isQuestionAnswered(question.id)) {
            val correct = question.answers.find { it.correct }
            // Without an answer marked correct there is nothing to notify yet, so the question is
            // not treated as an update.
            return if (correct != null) {
                val isNotified = showPredictionCorrectAnswer(
                    correct, question.id, question.streamTime
                )
                // A false result means the result was already notified, so this branch only logs
                // the first notification.
                if (isNotified) {
                    logMessageBuilder?.apply {
                        append("Ignore question: prediction result was notified")
                    }
                } else Unit

                isNotified
            } else false
        }

        return false
    }

    private fun validateQuestion(question: QuestionDto, logMessageBuilder: StringBuilder? = null): Boolean {
        // Check if question ID is not empty
        if (question.id.isEmpty()) {
            logMessageBuilder?.apply {
                append("Ignore question: id is empty")
            }
            return false
        }

        // Check question status is valid
        if (question.status != QuestionStatus.QUESTION_STATUS_ACTIVE) {

            // Drop the cached promotion once it is no longer active
            val cachedPromotion = promotionStateFlow.value
            // Only a promotion matching the cached id is cleared, so an inactive promotion with
            // another id leaves the cached one in place.
            if (question.type == QuestionTypeDto.QUESTION_TYPE_PROMOTION && cachedPromotion?.id == question.id) {
                promotionStateFlow.value = null
            }

            logMessageBuilder?.apply {
                append("Ignore question: status is not active - ${question.status}")
            }
            return false
        }

        // Validate predictions
        if (question.type == QuestionTypeDto.QUESTION_TYPE_PREDICTION) {
            // Check question is not answered

            if (isQuestionAnswered(question.id)) {
                logMessageBuilder?.apply {
                    append("Ignore question: user has already answered on it")
                }
                return false
            }

            // Predictions need a signed-in user. Other question types are only checked for a
            // previous answer.
            if (session.user == null) {
                logMessageBuilder?.apply {
                    append("Ignore question: invalid prediction - user is unauthorized")
                }
                return false
            }

            if (question.marketClosed) {
                logMessageBuilder?.apply {
                    append("Ignore question: invalid prediction - market is closed")
                }
                return false
            }

        } else {

            // Check question is not answered
            if (isQuestionAnswered(question.id)) {
                logMessageBuilder?.apply {
                    append("Ignore question: user has already answered on it")
                }
                return false
            }
        }

        return true
    }

    private fun showPredictionCorrectAnswer(
        correctAnswer: QuestionAnswer,
        questionId: String,
        streamTime: Long?,
    ): Boolean {
        // Early exit if notification has already been made
        if (isResultNotified(questionId)) {
            return false
        } else {
            // If coroutineScope is null nothing is launched, yet the method still returns true,
            // and isUpdate then reports an update.
            coroutineScope?.launch {

                //don't load the extended question while the app is in background
                if (NotificationUtil.isAppInForeground() == false) {
                    fetchGamesScore()
                    fetchLeaderboard(true)
                    return@launch
                }

                val rawData = loadExtendedQuestion(questionId)
                val correctQuestion =
                    if (rawData == null) null else addDefaults(question = rawData)

                if (correctQuestion == null) {
                    SLRLog.w("GamesRepoImpl", "extended question not loaded")
                    return@launch
                }
                lastQuestion = correctQuestion
                //Update the resolved question in History
                historyCache.updateQuestion(correctQuestion.id) { correctQuestion }
                fetchHistory()

                // The stream time of the incoming question wins, and answerSetAt is only a
                // fallback. If both are null, null is passed to showSpoilerPrevented.
                val newStreamTime = streamTime ?: correctQuestion.answerSetAt?.time

                return@launch showSpoilerPrevented(
                    questionTime = newStreamTime,
                    show = spoilerPreventedCallback(
                        question = correctQuestion,
                        correctAnswer = correctAnswer,
                        repo = this@GamesRepoImpl,
                        questionId = questionId
                    )
                )
            }
        }

        // true means a notification was started, not that it was shown: the launched work can
        // still stop early.
        return true
    }

    /*
    * request resolved prediction
    * */
    private suspend fun loadExtendedQuestion(questionId: String): Question? {
        return withContext (dispatcherProvider.io) {
            // runCatching turns any exception from the call or the conversion into null through
            // getOrNull, so callers never see an error from here.
            runCatching {
                if (session.isLoggedIn()) {
                    val response = grpcService.managedChannel.unaryRpc(
                        method = FeedGrpc.getQuestionByUserMethod(),
                        request = QuestionByUserRequest.newBuilder()
                            .setQuestionId(questionId)
                            .build()
                    )

                    response.data.attributes.question.toDomain()
                }
                else {
                    val response = grpcService.managedChannel.unaryRpc(
                        method = FeedGrpc.getQuestionDetailMethod(),
                        request = QuestionDetailRequest.newBuilder()
                            .setId(questionId)
                            .build()
                    )

                    response.data.attributes.toDomain()
                }

            }
        }.getOrNull()
    }

}
