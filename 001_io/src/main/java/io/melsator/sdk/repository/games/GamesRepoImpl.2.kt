package io.melsator.sdk.repository.games

import com.melsator.interactive.feed.FeedGrpc
import com.melsator.interactive.feed.SubscriptionRequest
import com.melsator.interactive.feed.SyncQuestionRequest
import io.melsator.common.data.grpc.serverStreamingRpc
import io.melsator.common.data.grpc.unaryRpc
import io.melsator.common.data.grpc.GrpcService
import io.melsator.common.extensions.isCancellationError
import io.melsator.common.session.EventSessionProvider
import io.melsator.common.session.Session
import io.melsator.common.utils.SLRLog
import io.melsator.sdk.model.games.Question
import io.melsator.sdk.model.games.QuestionType
import java.util.Date
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicLong
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

private const val TAG = "GamesRepoImpl"

internal class GamesRepoImpl(
    private val grpcService: GrpcService,
    private val session: Session,
    private val eventSessionProvider: EventSessionProvider
) : GamesRepo {

    @Volatile
    private var eventId: Long? = null

    private var coroutineScope: CoroutineScope? = null
    private var subscriptionJob: Job? = null

    private val displayedQuestionsIds: ConcurrentHashMap<Long, MutableSet<String>> = ConcurrentHashMap()

    private val subscribedEventId = AtomicLong(-1L)
    private var connected = false

    private val spoilerPreventedQuestionIds = mutableSetOf<String>()

    private fun setOnboardingPassed() {
        eventId?.let { eventId ->
            session.onboardingEventIds = session.onboardingEventIds + listOf(eventId.toString())
        }
    }

    private fun isResultNotified(questionId: String): Boolean =
        session.resultNotifiedQuestionsIds.contains(questionId)

    private fun setResultNotified(questionId: String, notified: Boolean = true) {
        // The list is copied and assigned back so the session setter sees the change. Adding an id
        // twice stores a duplicate, and remove drops only one occurrence.
        val list = session.resultNotifiedQuestionsIds.toMutableList()
        if (notified) {
            list.add(questionId)
        } else {
            list.remove(questionId)
        }
        session.resultNotifiedQuestionsIds = list
    }

    private fun subscribe(eventId: Long) {
        // getAndSet both records the new id and tells whether it was already the subscribed one,
        // so a repeated call for the same event does not restart the stream.
        if (subscribedEventId.getAndSet(eventId) == eventId) {
            return
        }
        setSubscribedEventId(eventId)
        subscriptionJob?.cancel()
        subscriptionJob = coroutineScope?.launch {
            try {
                grpcService.managedChannel.serverStreamingRpc(
                    FeedGrpc.getSubscriptionMethod(),
                    SubscriptionRequest.newBuilder()
                        .setEventId(eventId.toString())
                        .build()
                )
                    .map { response ->
                        response.data?.attributes?.question?.let { question ->
                            processQuestion(question, eventId, "Subscription")
                        }
                    }
                    .catch { onSubscriptionFailure(it) }
                    .filterNotNull()
                    .collect { question ->
                        if (checkOptIn(question)) {
                            showQuestion(question)
                        }
                    }
            } catch (e: Throwable) {
                // Catches failures thrown outside the flow's catch operator, such as while
                // building the call or inside collect, and routes them to the same retry path.
                onSubscriptionFailure(e)
            }
        }
    }

    private fun onSubscriptionFailure(exception: Throwable) {
        // Cancellation happens when the job is replaced or the scope ends; it is not logged and
        // never triggers a retry.
        if (exception.isCancellationError().not()) {
            SLRLog.w(TAG, "onSubscriptionFailure", exception)
            restoreSubscriptionIfConnected()
        }
    }

    private fun restoreSubscriptionIfConnected() {
        if (!connected) return
        // Resets the marker to -1 so the delayed subscribe call below is not skipped as a
        // duplicate of the failed event.
        setSubscribedEventId(-1)
        coroutineScope?.launch {
            // Waits 5 seconds before retrying so a failing stream is not reopened in a tight loop.
            // Both the connected flag and the current event id are read again after the wait.
            delay(5_000L)
            eventId?.let { eventId ->
                if (connected) {
                    subscribe(eventId)
                }
            }
        }
    }

    private fun checkOptIn(question: Question): Boolean {
        val needCheck =
            question.type == QuestionType.POLL || question.type == QuestionType.TRIVIA || question.type == QuestionType.PREDICTIONS
        // Only poll, trivia and prediction questions can be blocked by onboarding, and only when
        // the overlay settings require opt-in and onboarding is not passed.
        val optIn =
            !needCheck || !isOnboardingCompleteRequiredForQuestion() || isOnboardingPassed
        SLRLog.i(TAG, "checkOptIn questionId=${question.id} questionType=${question.type} result=$optIn")
        return optIn
    }

    private fun isOnboardingCompleteRequiredForQuestion(): Boolean =
        gamesOverlaySettings.value?.onboardingNotification?.optIn == true

    private suspend fun showQuestion(question: Question) {
        SLRLog.i(TAG, "showQuestion start $question")
        if (isDisplayedQuestion(question).not()) {
            // The id stays in this set while the question waits for the stream time and is removed
            // right before it is put on screen.
            spoilerPreventedQuestionIds.add(question.id)
            showSpoilerPrevented(
                questionTime = when (question.type) {
                    // Promotions use time 0, which always yields a non-positive delay, so they are
                    // never held back.
                    QuestionType.PROMOTION -> 0L
                    else -> question.streamTime ?: question.activatedAt?.time
                }
            ) {
                // Checked again because another path may have displayed the same question during
                // the wait.
                if (isDisplayedQuestion(question).not()) {
                    spoilerPreventedQuestionIds.remove(question.id)
                    coroutineScope?.launch {
                        question.showQuestionOnScreen()
                    }
                } else {
                    SLRLog.i(TAG, "question already shown $question")
                }
            }
        } else {
            SLRLog.i(TAG, "question already shown $question")
        }
    }

    private fun isDisplayedQuestion(question: Question): Boolean =
        eventId?.let { eventId ->
            displayedQuestionsIds[eventId]?.contains(question.id) ?: false
        } ?: false

    // Holds the question back until the stream time reaches the question time.
    private suspend fun showSpoilerPrevented(questionTime: Long?, show: suspend () -> Unit) {
        val streamTime = eventSessionProvider.session
            ?.getEpochTimeCodeInMillis() ?: 0L

        // A missing question time or a zero stream clock means the question is shown at once. A
        // negative difference (the question time is already past) also falls through to show at
        // once.
        val spoilerPreventionDelay = if (questionTime == null || streamTime == 0L) {
            0L
        } else {
            questionTime - streamTime
        }

        SLRLog.i(TAG, "spoilerPrevented streamTime ${Date(streamTime)} delay $spoilerPreventionDelay")

        val coroutineScope = eventSessionProvider.session?.sessionScope

        // Re-enters itself after the delay instead of calling show directly, so the stream clock
        // is read again. If playback was paused or seeked meanwhile, the wait is recomputed.
        // Example: questionTime 10_000, streamTime 4_000 gives a 6_000 ms wait, then a fresh
        // check.
        if (spoilerPreventionDelay > 0 && coroutineScope != null) {
            coroutineScope.launch {
                delay(spoilerPreventionDelay)
                showSpoilerPrevented(questionTime, show)
            }
        } else {
            SLRLog.i(TAG, "showSpoilerPrevented")
            show()
        }
    }

    private suspend fun loadActiveQuestion(eventId: Long): Question? {
        return try {
            // Any failure, including a missing question in the response, yields null, meaning no
            // active question.
            val question = grpcService.managedChannel.unaryRpc(
                FeedGrpc.getSyncQuestionMethod(),
                SyncQuestionRequest.newBuilder()
                    .setFilter(
                        SyncQuestionRequest.SyncQuestionRequestFilter.newBuilder()
                            .addAllTypes(
                                listOf(
                                    com.melsator.interactive.common.QuestionType.QUESTION_TYPE_TWEET,
                                    com.melsator.interactive.common.QuestionType.QUESTION_TYPE_TRIVIA,
                                    com.melsator.interactive.common.QuestionType.QUESTION_TYPE_FACTOID,
                                    com.melsator.interactive.common.QuestionType.QUESTION_TYPE_POLL,
                                    com.melsator.interactive.common.QuestionType.QUESTION_TYPE_PROMOTION,
                                    com.melsator.interactive.common.QuestionType.QUESTION_TYPE_PREDICTION,
                                )
                            )
                            .setEventId(eventId.toString())
                    )
                    .build()
            ).data.attributes.question
            processQuestion(question, eventId, "Sync")
        } catch (e: Throwable) {
            null
        }
    }
}
