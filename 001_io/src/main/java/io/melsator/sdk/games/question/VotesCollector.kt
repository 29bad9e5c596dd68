/*
 * Collects vote lists for a question: each valid list refreshes every variant's percentage in the
 * view state, then a coroutine on the given scope runs a timed reveal. The shared flag
 * firstVotesReceived decides whether that reveal runs, and it is set before the first delay, so
 * lists arriving during the sequence skip it. For trivia the reveal shows per-variant results and
 * then the answer, and unexpired trivia then closes predictions.
 */
package io.melsator.sdk.games.question

import io.melsator.common.utils.SLRLog
import io.melsator.sdk.model.games.QuestionAnswer
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

internal class VotesCollector(
    private val viewModel: QuestionViewModel,
    private val scope: CoroutineScope,
    private val firstVotesReceived: Ref.BooleanRef
) :
    FlowCollector<List<QuestionAnswer>> {
    override suspend fun emit(votesEmitted: List<QuestionAnswer>) = votesEmitted.run {
        SLRLog.i(TAG, "subscribeVotes $this")
        if (viewModel.validateVotes(this)) {
            // The map is indexed by id so each variant finds its answer. Variants with no matching
            // answer get 0 percent, and where ids are duplicated the last answer wins.
            val answersMap = associateBy { it.id }
            viewModel.updateState {
                copy(
                    variants = variants.map {
                        it.copy(
                            percent = answersMap[it.id]?.percentage ?: 0f
                        )
                    }
                )
            }
            // Only the first votes update runs the result reveal sequence
            scope.launch {
                if (firstVotesReceived.element) {
                    firstVotesReceived.element = true
                    return@launch
                }
                firstVotesReceived.element = true
                delay(1000)
                if (viewModel.currentState.type == State.Type.TRIVIA) {
                    viewModel.updateState {
                        copy(variants = variants.map { v ->
                            v.copy(
                                showResult = true
                            )
                        })
                    }
                }
                // This step runs for every type; non-trivia skips only the per-variant result step
                // above.
                delay(1000)
                viewModel.updateState { copy(showAnswer = true, fillingAnimationFinished = true) }

                // For unexpired trivia, predictions close about 10 s after the results are shown,
                // roughly 12 s after launch.
                if (viewModel.currentState.type == State.Type.TRIVIA && !viewModel.currentState.expiredTrivia) {
                    delay(10000)
                    viewModel.closePredictions()
                    firstVotesReceived.element = true
                } else {
                    firstVotesReceived.element = true
                }
            }
        }
    }
}
