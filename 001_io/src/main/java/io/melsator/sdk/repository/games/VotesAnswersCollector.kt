package io.melsator.sdk.repository.games

import com.melsator.interactive.feed.QuestionSubscriptionResponse
import io.melsator.sdk.model.games.QuestionAnswer
import io.melsator.sdk.model.games.toDomain
import kotlinx.coroutines.flow.FlowCollector

/** Collector that maps subscription response to list of domain answers. */
class VotesAnswersCollector(
    private val collector: FlowCollector<List<QuestionAnswer>>,
) : FlowCollector<QuestionSubscriptionResponse> {

    override suspend fun emit(response: QuestionSubscriptionResponse) {
        // map keeps the order of answersList, and an empty answer list still emits an empty list.
        val answers = response.data.attributes.question.answersList.map { it.toDomain() }
        collector.emit(answers)
    }
}
