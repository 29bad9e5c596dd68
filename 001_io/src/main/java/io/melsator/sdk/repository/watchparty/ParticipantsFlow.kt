/*
 * Wraps an upstream flow of participant ids as a Boolean flow, turning each id into a subscription
 * outcome for one topic.
 */
package io.melsator.sdk.repository.watchparty

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class ParticipantsFlow(
    private val upstream: Flow<String>,
    private val watchPartyRepo: WatchPartyRepoImpl,
    private val topicId: String,
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        // Each collect call builds a new collector and re-collects upstream.
        upstream.collect(ParticipantsMapCollector(collector, watchPartyRepo, topicId))
    }
}
