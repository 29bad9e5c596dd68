/*
 * Turns a loaded Question into the screen State and runs one question screen: loading it,
 * submitting a chosen answer, ticking a trivia countdown, showing live vote percentages and
 * closing. currentState from SLRViewModel is the shared value that init, submit, the question
 * observer, the votes subscription and the timer all read and replace. init must run first, since
 * submit looks up variants and the questionId that init filled in. Timer expiry and close signals
 * go through tryClose and questionClosed, which mark the state closed, wait three seconds and then
 * call closePredictions to stop the timer and vote jobs and navigate back.
 */
package io.melsator.sdk.games.question

import androidx.lifecycle.viewModelScope
import io.melsator.common.data.grpc.GrpcInterceptor
import io.melsator.common.data.grpc.trailers
import io.melsator.common.dispatcher.SLRCoroutineDispatcherProvider
import io.melsator.common.extensions.toErrorMessage
import io.melsator.common.mvi.NavigateBackEvent
import io.melsator.common.mvi.SLRShowError
import io.melsator.common.mvi.SLRViewModel
import io.melsator.common.mvi.consume
import io.melsator.common.utils.SLRLog
import io.melsator.sdk.model.analytics.CommonKind
import io.melsator.sdk.model.analytics.PollSource
import io.melsator.sdk.model.analytics.TopicType
import io.melsator.sdk.model.games.FeedbackQuestionOptions
import io.melsator.sdk.model.games.Question
import io.melsator.sdk.model.games.QuestionAnswer
import io.melsator.sdk.model.games.QuestionImages
import io.melsator.sdk.model.games.QuestionLayout
import io.melsator.sdk.model.games.QuestionType
import io.melsator.sdk.repository.analytics.AnalyticsRepo
import io.melsator.sdk.repository.games.GamesRepo
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref

internal const val TAG = "QuestionViewModel"

private const val RESULT_ANIMATION_DELAY = 100L
private const val MORE_TO_COME_TIMEOUT = 3000L

/**
 * This mapping does no I/O. showAllPredictionsResults sets both showStats and each variant's
 * showResult, and it hides the answer feedback (showAnswer) even when a result exists.
 */
internal fun createStateFromQuestion(
    question: Question,
    showAllPredictionsResults: Boolean,
    backToPickHistory: Boolean
): State {
    // The correct and incorrect feedback texts exist only when options are
    // FeedbackQuestionOptions. For any other options, all four values stay null.
    val headTitle = (question.options as? FeedbackQuestionOptions)?.correct?.title
    val headDescription = (question.options as? FeedbackQuestionOptions)?.correct?.description
    val followUpTitle = (question.options as? FeedbackQuestionOptions)?.incorrect?.title
    val followUpDescription = (question.options as? FeedbackQuestionOptions)?.incorrect?.description
    val trivia = QuestionType.TRIVIA
    // A trivia question that is already resolved or closed is shown as expired. This also sets
    // toWin to 0 below.
    val triviaResultNoAnswers = question.type == trivia && (question.resolved || question.closed)
    // autoHideTimeout is in milliseconds and becomes whole seconds, but only for a trivia question
    // that has no result and is still open. For example, 15000 gives 15 and 1500 truncates to 1. A
    // value of zero means init never starts the timer.
    val followUpTimeout =
        if (question.type == trivia && question.result == null && !question.closed && !question.resolved)
            (question.appearance.autoHideTimeout / 1000).toInt()
        else
            0
    // Variants are sorted by answer id, so their order does not depend on server order. value
    // carries points only for predictions with non-negative points; otherwise it is -1.
    return State(
        questionId = question.id,
        type = toType(question.type, question.result != null),
        subject = question.subject,
        variants = question.answers.sortedBy { it.id }
            .map { answer ->
                PredictionVariant(
                    id = answer.id,
                    iconSize = question.appearance.images.iconSize(),
                    text = answer.text,
                    selected = answer.selected,
                    iconId = answer.icon,
                    value = if (question.type == QuestionType.PREDICTIONS && answer.points >= 0) answer.points else -1,
                    percent = answer.percentage,
                    isRight = answer.correct,
                    showResult = showAllPredictionsResults
                )
            },
        submitted = when (question.type) {
            // Trivia counts as submitted once a result exists. Polls and predictions count as
            // submitted when any answer is marked selected.
            QuestionType.TRIVIA -> question.result != null
            QuestionType.POLL -> question.answers.any { it.selected }
            QuestionType.PREDICTIONS -> question.answers.any { it.selected }
            else -> false
        },
        result = question.result,
        logo = question.sponsorLogo,
        primaryColor = question.appearance.primaryColor,
        answerViewType = question.appearance.layout.toAnswerViewType(),
        expiredTrivia = triviaResultNoAnswers,
        countDown = followUpTimeout,
        countDownMax = followUpTimeout,
        showStats = showAllPredictionsResults,
        openedFromHistory = backToPickHistory,
        showAnswer = !showAllPredictionsResults && question.result != null,
        answerCorrect = headTitle,
        answerCorrectDescription = headDescription,
        answerIncorrect = followUpTitle,
        answerIncorrectDescription = followUpDescription,
        points = question.points,
        toWin = if (triviaResultNoAnswers) 0 else question.points,
        isQuestionClosed = question.closed
    ).also { SLRLog.i(TAG, "state $it") }
}

/**
 * Any layout other than GRID is shown as ROW.
 */
private fun QuestionLayout.toAnswerViewType(): State.AnswerViewType {
    return when (this) {
        QuestionLayout.LIST -> State.AnswerViewType.ROW

        QuestionLayout.GRID -> State.AnswerViewType.BOX

        else -> State.AnswerViewType.ROW
    }
}

/**
 * answered means a result exists. Only predictions switch to a separate result type, and every
 * type other than trivia and predictions is shown as polls.
 */
private fun toType(type: QuestionType, answered: Boolean): State.Type {
    return when (type) {
        QuestionType.TRIVIA -> State.Type.TRIVIA
        QuestionType.PREDICTIONS -> if (answered) State.Type.PREDICTIONS_RESULT else State.Type.PREDICTIONS
        else -> State.Type.POLLS
    }
}

/**
 * Image styles not listed here fall back to no icon.
 */
private fun QuestionImages.iconSize(): AnswerIconSize {
    return when (this) {
        QuestionImages.NONE -> AnswerIconSize.NO_ICON
        QuestionImages.ROUNDED -> AnswerIconSize.SMALL_ICON
        QuestionImages.TRANSPARENT -> AnswerIconSize.BIG_ICON
        QuestionImages.CENTERED -> AnswerIconSize.CENTERED_ICON
        else -> AnswerIconSize.NO_ICON
    }
}

/**
 * Every type other than polls and trivia is reported as a prediction topic, including
 * PREDICTIONS_RESULT.
 */
internal fun State.Type.toTopicType(): TopicType {
    return when (this) {
        State.Type.POLLS -> TopicType.POLLS_POLL
        State.Type.TRIVIA -> TopicType.POLLS_TRIVIA
        else -> TopicType.POLLS_PREDICTION
    }
}

/**
 * Analytics calls not overridden here are delegated to analyticsRepo through the by clause.
 */
internal class QuestionViewModel(
    internal val gamesRepo: GamesRepo,
    private val analyticsRepo: AnalyticsRepo,
    private val dispatcherProvider: SLRCoroutineDispatcherProvider
) : SLRViewModel<State>(initialState = State(), dispatcherProvider = dispatcherProvider),
    AnalyticsRepo by analyticsRepo {

    /**
     * Chooses PICK_HISTORY or INAPP as the poll source, for both the opened event and the vote
     * event.
     */
    private var openedFromHistory = false

    /**
     * The countdown job. It is cancelled when the timer restarts, after a successful submit and on
     * close.
     */
    internal var timerJob: Job? = null
    /**
     * The vote-percentage job. Only one runs at a time, because subscribeVotes cancels the
     * previous one.
     */
    private var votesUpdateJob: Job? = null

    val state: Flow<State> = super._state

    /**
     * The question loads only when its id differs from the one in state. A repeated call with the
     * same id only records openedFromHistory.
     */
    fun init(predictionId: String, openedFromHistory: Boolean, showStats: Boolean) {
        this.openedFromHistory = openedFromHistory
        SLRLog.i(TAG, "predictionId $predictionId openedFromHistory $openedFromHistory showStats $showStats")
        if (currentState.questionId != predictionId) {
            viewModelScope.launch(context = dispatcherProvider.default) {
                // showStats requests the extended question. A null result closes the screen right
                // away.
                gamesRepo.getQuestion(
                    questionId = predictionId,
                    extended = showStats
                )?.let { question ->
                    val newState = createStateFromQuestion(
                        question,
                        showStats,
                        this@QuestionViewModel.openedFromHistory
                    ).copy(
                        settingsPrimaryColor = gamesRepo.gamesSettings.value?.notificationColor
                    )
                    // The state is set before any job starts, because the timer, vote and close
                    // handlers all read currentState.
                    updateState { newState }
                    // The stats view subscribes to votes at once. Otherwise the subscription
                    // starts only on submit, and the close listener runs instead.
                    if (showStats) {
                        subscribeVotes(predictionId)
                    }
                    if (newState.countDownMax > 0) {
                        startTimer()
                    }
                    if (!showStats) {
                        startCloseListener(predictionId)
                    }
                    // Stored before the opened event so that later vote events reuse the same
                    // event id.
                    questionEventId = question.eventId
                    analyticsRepo.triggerPollEvent(
                        topicId = predictionId,
                        topicType = newState.type.toTopicType(),
                        commonKind = CommonKind.POLL_OPENED,
                        eventId = questionEventId,
                        pollSource = if (this@QuestionViewModel.openedFromHistory) {
                            PollSource.PICK_HISTORY
                        } else {
                            PollSource.INAPP
                        }
                    )
                    // Live updates are observed only while the question's isClosed is false.
                    if (!question.isClosed) {
                        observeQuestion(predictionId, this@QuestionViewModel.openedFromHistory)
                    }
                } ?: run {
                    closePredictions()
                }
            }
        }
    }

    /**
     * Submits at most once. Nothing happens when the answer is already submitted, or when a
     * predictions result is shown for a closed question.
     */
    fun submit(variant: PredictionVariant) {
        val needSubmit = (!currentState.submitted
            && (currentState.type != State.Type.PREDICTIONS_RESULT
                    || !currentState.isQuestionClosed))
        if (needSubmit) {
            viewModelScope.launch(context = dispatcherProvider.default) {
                // This snapshot is taken before the selection update. The ids, type and points
                // below all come from it.
                val state = currentState
                // indexOf uses equality, so the variant passed in must equal one of the snapshot's
                // variants.
                val index = state.variants.indexOf(variant)
                // the chosen answer, its points to win and whether it is right
                updateState(SubmitSelectionUpdate(variant, index))

                val variantId = state.variants[index].id
                val expiredTrivia = state.type == State.Type.TRIVIA && state.expiredTrivia
                // Points are sent only for a right answer to a trivia question that has not
                // expired. For example, a right answer worth 10 sends 10, and a wrong one sends
                // null.
                val pointsWin = if (state.type == State.Type.TRIVIA && !currentState.expiredTrivia && state.variants[index].isRight) {
                    state.points
                } else {
                    null
                }
                // Correctness is reported only for trivia; other types send null.
                val rightAnswers = if (state.type == State.Type.TRIVIA) {
                    state.variants[index].isRight
                } else {
                    null
                }

                // Votes are subscribed before the request so that percentages from this vote can
                // arrive. If the submit fails, the subscription is cancelled again.
                subscribeVotes(state.questionId)
                val result = gamesRepo.submit(
                    questionId = state.questionId,
                    answerId = variantId,
                    isRight = rightAnswers,
                    updatePoints = pointsWin
                )

                // On failure the submitted flag is reset so the user can pick again, and the error
                // message is shown on both branches.
                result.exceptionOrNull()?.let { e ->
                    votesUpdateJob?.cancel()
                    updateState { copy(submitted = false) }
                    val trailers = e.trailers
                    if (trailers != null && trailers.containsKey(GrpcInterceptor.HEADER_HTTP_STATUS_CODE)) {
                        when (trailers[GrpcInterceptor.HEADER_HTTP_STATUS_CODE]) {
                            else -> _viewEvents.trySend(SLRShowError(e.toErrorMessage()))
                        }
                    } else {
                        _viewEvents.trySend(SLRShowError(e.toErrorMessage()))
                    }
                }

                if (result.isSuccess) {
                    analyticsRepo.triggerPollEvent(
                        topicId = state.questionId,
                        topicType = state.type.toTopicType(),
                        commonKind = CommonKind.POLL_VOTE,
                        eventId = questionEventId,
                        pollSource = if (openedFromHistory) {
                            PollSource.PICK_HISTORY
                        } else {
                            PollSource.INAPP
                        }
                    )
                    // Waits 100 ms before stopping the countdown and marking the answer submitted.
                    delay(100)
                    // Once an answer is in, the countdown stops, so its expiry no longer closes
                    // the screen.
                    timerJob?.cancel()
                    updateState {
                        copy(
                            submitted = true,
                            expiredTrivia = expiredTrivia
                        )
                    }
                }
            }
            // Fired as soon as the submit is launched, before its outcome is known.
            analyticsRepo.triggerInteractionEvent()
        }
    }

    /**
     * Stops both background jobs and then asks the view to navigate back. The close listener and
     * the question observer keep running until viewModelScope ends.
     */
    fun closePredictions() {
        votesUpdateJob?.cancel()
        timerJob?.cancel()
        _viewEvents.trySend(NavigateBackEvent)
    }

    /**
     * Set in init and reused by every analytics event. It stays null until the question loads.
     */
    private var questionEventId: Long? = null

    /**
     * Read once at construction, so later settings changes do not reach this value.
     */
    val primaryColor = (gamesRepo.gamesSettings.value)?.notificationColor

    /**
     * collectLatest drops the work for an earlier emission when a newer question arrives.
     */
    private fun observeQuestion(predictionId: String, backToPickHistory: Boolean) {
        viewModelScope.launch {
            gamesRepo.observeQuestion(predictionId).collectLatest { predictions ->
                val configIsActive = !currentState.isQuestionClosed

                if (predictions == null) {
                    // no question to show; State holds no loader to hide
                } else if (predictions.closed && !predictions.isClosed && !predictions.resolved) {
                    // the question is neither open, closed nor expired yet
                } else {
                    // A question reported as not closed reopens the state, with forceUpdate off.
                    if (!predictions.closed) {
                        updateState(forceUpdate = false) {
                            copy(
                                isQuestionClosed = false
                            )
                        }
                    }
                    // A question that is closed or resolved goes to tryClose only when its closed
                    // flag is false or it has answers. tryClose acts only for trivia and
                    // predictions.
                    if (predictions.isClosed || predictions.resolved) {
                        if (!predictions.closed || predictions.answers.isNotEmpty()) {
                            tryClose(
                                !predictions.closed,
                                predictions.resolved,
                                currentState,
                            )
                        }
                    }
                    // configIsActive is read before the reopen above. Percentages therefore update
                    // only if the state was open when this emission began, or if the screen came
                    // from history.
                    if (configIsActive || backToPickHistory) {
                        // Answers are matched to variants by id; with fewer answers than variants
                        // the update is skipped. The event's question carries its answers before
                        // any vote, so only the user's own submit marks it submitted.
                        if (predictions.answers.size >= currentState.variants.size) {
                            // submitted is cleared once the question resolves. Variants with no
                            // matching answer show 0%.
                            updateState(forceUpdate = true) {
                                copy(
                                    submitted = submitted && !predictions.resolved,
                                    variants = variants.map { item ->
                                        item.copy(
                                            percent = predictions.answers.find { it.id == item.id }?.percentage ?: 0f
                                        )
                                    }
                                )
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Listens for close signals for this question for as long as viewModelScope lives.
     */
    private fun startCloseListener(
        questionId: String
    ) {
        viewModelScope.launch {
            gamesRepo.shouldClose(questionId).collect {
                tryClose()
            }
        }
    }

    /**
     * Timer expiry closes the question at once. Otherwise only trivia and predictions close, and
     * only when initiallyClosed is set, so polls never close through this path.
     */
    internal suspend fun tryClose(
        initiallyClosed: Boolean = false,
        timerExpired: Boolean = false,
        state: State = currentState,
    ) {
        if (timerExpired) {
            return questionClosed(timerExpired = true, state = state)
        }
        if (state.type == State.Type.TRIVIA || state.type == State.Type.PREDICTIONS) {
            // this question may have a counter, if so then we will first wait for it to close
            if (!initiallyClosed) {
                return
            }
            return questionClosed(initiallyClosed = true, state = state)
        }
    }

    /**
     * The passed state is the base of the copy, so any changes made to currentState after it was
     * captured are replaced. countDown shows 0 when the timer expired.
     */
    private suspend fun questionClosed(
        initiallyClosed: Boolean = false,
        timerExpired: Boolean = false,
        state: State = currentState,
    ) {
        updateState {
            state.copy(
                initiallyClosed = initiallyClosed,
                timerExpired = timerExpired,
                isQuestionClosed = true,
                countDown = if (timerExpired) 0 else state.countDown
            )
        }
        // The closed state stays visible for three seconds before navigation. This suspends the
        // calling coroutine, such as the timer loop or the question observer.
        delay(3000)
        closePredictions()
        timerJob?.cancel()
    }

    /**
     * Counts down once per second from the current countDown. For example, a countDown of 3 shows
     * 2, 1 and 0 over three seconds, then closes with timerExpired.
     */
    private fun startTimer() {
        timerJob?.cancel()
        timerJob = viewModelScope.launch {
            delay(1000)
            while (true) {
                val newCountDown = currentState.countDown - 1
                updateState(forceUpdate = true) {
                    copy(countDown = newCountDown)
                }

                // Stops only on exactly 0, so the timer must start with a positive countDown. init
                // makes sure of this by checking countDownMax.
                if (newCountDown == 0) {
                    tryClose(
                        timerExpired = true,
                    )
                    break
                }

                delay(1000)
            }
        }
    }

    /**
     * consume passes each successful batch of answers to onSuccess. emptyAnswerWas remembers
     * across batches that one arrived with no positive percentage.
     */
    private fun subscribeVotes(questionId: String) {
        votesUpdateJob?.cancel()
        votesUpdateJob = viewModelScope.launch {
            var emptyAnswerWas = false
            // Created once per subscription and handed to every VotesCollector, so its flag
            // persists across batches.
            val firstVotesReceived = Ref.BooleanRef()
            gamesRepo.subscribeVotes(questionId = questionId).consume(
                onSuccess = { answers ->
                    // the percentages, then once the trivia's marks, the answer and its close
                    VotesCollector(this@QuestionViewModel, this, firstVotesReceived).emit(answers)
                    if (answers.any { it.percentage > 0f }) {
                        // Only this copy, marked closed, is saved to the database; the screen
                        // state itself is not closed here.
                        val voteState = currentState.copy(
                            isQuestionClosed = true
                        )
                        // After an empty batch, any later batch with votes is applied directly by
                        // id. For example, answer 2 at 40% sets variant 2 to 40, and variants with
                        // no match get 0.
                        if (emptyAnswerWas) {
                            updateState(forceUpdate = true) {
                                copy(
                                    submitted = true,
                                    variants = variants.map { item ->
                                        item.copy(percent = answers.find { it.id == item.id }?.percentage ?: 0f)
                                    }.toMutableList()
                                )
                            }
                        } else if (!validateVotes(answers)) {
                            emptyAnswerWas = true
                            updateState(forceUpdate = true) {
                                copy(
                                    submitted = true,
                                    variants = variants.mapIndexed { _, item ->
                                        item.copy(percent = 0f)
                                    }.toMutableList()
                                )
                            }
                        }
                        // Saved for every batch that has a positive percentage, whichever branch
                        // above ran.
                        gamesRepo.saveAnswersToQuestionsDB(
                            newState = voteState
                        )
                    } else {
                        // A batch with no positive percentage is not shown. It only switches later
                        // batches to the direct-update path above.
                        emptyAnswerWas = true
                    }
                }
            )
        }
    }
    
    /**
     * True when the incoming percentages add up to more than zero, or when the screen shows no
     * percentages yet. For example, all-zero results against shown values of 30 and 70 give false.
     */
    internal fun validateVotes(results: List<QuestionAnswer>) : Boolean {
        return results.map { it.percentage }.sum() > 0f || currentState.variants.map { it.percent }.sum() == 0f
    }
}
