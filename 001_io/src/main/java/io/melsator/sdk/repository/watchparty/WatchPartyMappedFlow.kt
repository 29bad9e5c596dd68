/*
 * Exposes a relation flow as a flow of domain watch parties; each collect call subscribes to the
 * source with a new WatchPartyMapCollector around the caller's collector.
 */
package io.melsator.sdk.repository.watchparty

import io.melsator.sdk.model.calls.WatchParty
import io.melsator.sdk.model.calls.WatchPartyRelation

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class WatchPartyMappedFlow(
    private val source: Flow<WatchPartyRelation?>,
    private val repo: WatchPartyRepoImpl,
) : Flow<WatchParty> {
    override suspend fun collect(collector: FlowCollector<WatchParty>) {
        source.collect(WatchPartyMapCollector(collector, repo))
    }
}
