/*
 * Forwards every Question the flow emits to the repository's showQuestion and suspends until that
 * call returns, so the next emission waits for it.
 */
package io.melsator.sdk.repository.games

import io.melsator.sdk.model.games.Question
import kotlinx.coroutines.flow.FlowCollector

internal class QuestionCollector(private val repo: GamesRepoImpl) : FlowCollector<Question> {

    override suspend fun emit(question: Question) {
        repo.showQuestion(question)
    }
}
