package io.melsator.sdk.repository.games

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Passes each upstream string through QuestionIdFilterCollector bound to questionId; the
 * filtering rule lives in that collector.
 */
class ShouldCloseFilterFlow(
    private val upstream: Flow<String>,
    private val questionId: String
) : Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) {
        this@ShouldCloseFilterFlow.upstream
            .collect(
                collector = QuestionIdFilterCollector(collector, this@ShouldCloseFilterFlow.questionId)
            )
    }
}
