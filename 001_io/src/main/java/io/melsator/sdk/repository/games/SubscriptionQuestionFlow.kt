/*
 * A Flow of Question that wraps each downstream collector in a SubscriptionQuestionCollector bound
 * to the given repository and event id.
 */
package io.melsator.sdk.repository.games

import com.melsator.interactive.feed.SubscriptionResponse
import io.melsator.sdk.model.games.Question
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/** Flow that maps upstream SubscriptionResponse to domain Question. */
internal class SubscriptionQuestionFlow(
    private val upstream: Flow<SubscriptionResponse>,
    private val repo: GamesRepoImpl,
    private val eventId: Long,
) : Flow<Question> {

    /**
     * Every call to collect starts a new collection of upstream, and nothing is cached between
     * collectors.
     */
    override suspend fun collect(collector: FlowCollector<Question>) {
        upstream.collect(SubscriptionQuestionCollector(collector, repo, eventId))
    }
}
