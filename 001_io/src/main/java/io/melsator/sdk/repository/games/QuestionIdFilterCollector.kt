/*
 * Forwards to the wrapped collector only the emitted values equal to the given question id.
 */
package io.melsator.sdk.repository.games

import kotlinx.coroutines.flow.FlowCollector

internal class QuestionIdFilterCollector<T>(
    private val collector: FlowCollector<T>,
    private val questionId: String?
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // A null question id lets every value through
        if (questionId == null || (value as String?) == questionId) {
            collector.emit(value)
        }
    }
}
