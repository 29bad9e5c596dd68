/*
 * Collects a flow of answer lists with one VotesCollector built from the given view model, scope
 * and shared flag, suspending until the flow ends.
 */
package io.melsator.sdk.games.question

import io.melsator.sdk.model.games.QuestionAnswer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlin.jvm.internal.Ref

internal class VotesSubscription(
    private val viewModel: QuestionViewModel,
    private val scope: CoroutineScope,
    private val firstVotesReceived: Ref.BooleanRef,
) {
    suspend operator fun invoke(votes: Flow<List<QuestionAnswer>>) {
        votes.collect(VotesCollector(viewModel, scope, firstVotesReceived))
    }
}
