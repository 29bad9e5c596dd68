/*
 * Wraps a flow of relation lists so that collectors receive lists of domain watch parties; each
 * collect call subscribes to the source through a new WatchPartiesMapCollector.
 */
package io.melsator.sdk.repository.watchparty

import io.melsator.sdk.model.calls.WatchParty
import io.melsator.sdk.model.calls.WatchPartyRelation

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class WatchPartiesMappedFlow(
    private val source: Flow<List<WatchPartyRelation>>,
    private val repo: WatchPartyRepoImpl,
) : Flow<List<WatchParty>> {
    override suspend fun collect(collector: FlowCollector<List<WatchParty>>) {
        source.collect(WatchPartiesMapCollector(collector, repo))
    }
}
