/*
 * Calls tryClose on every emission; the Boolean itself, true or false, is ignored.
 */
package io.melsator.sdk.games.question

import kotlinx.coroutines.flow.FlowCollector

private class QuestionCloseListener(private val viewModel: QuestionViewModel) :
    FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        viewModel.tryClose()
    }
}
