/*
 * Re-emits from a question flow only the questions whose id matches the given id and drops all
 * others.
 */
package io.melsator.sdk.repository.games

import io.melsator.sdk.model.games.Question
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

private class QuestionIdFilterFlow(
    private val flow: Flow<Question>,
    private val questionId: String
) : Flow<Question> {
    override suspend fun collect(collector: FlowCollector<Question>) {
        // Matches keep their upstream order and are emitted one at a time.
        flow.collect {
            if (it?.id == questionId) {
                collector.emit(it)
            }
        }
    }
}
