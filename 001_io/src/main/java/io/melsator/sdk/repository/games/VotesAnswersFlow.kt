package io.melsator.sdk.repository.games

import com.melsator.interactive.feed.QuestionSubscriptionResponse
import io.melsator.sdk.model.games.QuestionAnswer
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/** Flow that maps upstream subscription response to list of domain answers. */
class VotesAnswersFlow(
    private val upstream: Flow<QuestionSubscriptionResponse>,
) : Flow<List<QuestionAnswer>> {

    /**
     * Each collect wraps the downstream collector and maps every upstream response in order.
     */
    override suspend fun collect(collector: FlowCollector<List<QuestionAnswer>>) {
        upstream.collect(VotesAnswersCollector(collector))
    }
}
